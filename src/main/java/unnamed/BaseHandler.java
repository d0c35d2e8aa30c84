package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers responses to its fragment's handleHttpResponse while the fragment is added.
 */
public class BaseHandler extends Handler {

    private final BaseFragment fragment;

    public BaseHandler(BaseFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.isAdded()) {
            fragment.handleHttpResponse(msg);
        }
    }
}
