package unnamed;

import android.os.Message;

/**
 * Gets the UI events it registered for on the event center.
 */
public interface UIEventHandler {

    void handleUIEvent(Message msg);
}
