/*
 * Shared registry of fragments that receive broadcasts. Attach ignores a fragment already held,
 * and each broadcast reaches only the attached fragments that are currently added.
 */
package unnamed;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments attached here get the session broadcasts: 0 when the login changes.
 */
public class SessionManager {

    private static final SessionManager sInstance = new SessionManager();

    private final List<BaseFragment> fragments = new ArrayList<>();

    public static SessionManager getInstance() {
        return sInstance;
    }

    public void attach(BaseFragment fragment) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public void broadcast(int what) {
        // Loops over a copy, so a handler that attaches a fragment during delivery cannot break
        // the loop.
        for (BaseFragment fragment : new ArrayList<>(fragments)) {
            if (fragment.isAdded()) {
                // The message has no target handler; only what is set.
                fragment.handleBroadcast(Message.obtain(null, what));
            }
        }
    }
}
