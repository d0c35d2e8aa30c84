package unnamed;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The UI event bus: handlers register by event id and get each event posted for it.
 */
public class EventCenter {

    private final Map<Integer, List<UIEventHandler>> handlers = new HashMap<>();

    public synchronized void register(int event, UIEventHandler handler) {
        List<UIEventHandler> list = handlers.get(event);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(event, list);
        }
        if (!list.contains(handler)) {
            list.add(handler);
        }
    }

    public synchronized void unregister(int event, UIEventHandler handler) {
        List<UIEventHandler> list = handlers.get(event);
        if (list != null) {
            list.remove(handler);
        }
    }

    /**
     * Delivers the event on the calling thread, which is the main thread.
     */
    public void post(int event, int arg1) {
        List<UIEventHandler> list;
        synchronized (this) {
            list = handlers.containsKey(event) ? new ArrayList<>(handlers.get(event)) : new ArrayList<UIEventHandler>();
        }
        for (UIEventHandler handler : list) {
            Message msg = Message.obtain();
            msg.what = event;
            msg.arg1 = arg1;
            handler.handleUIEvent(msg);
        }
    }
}
