/*
 * Timer callback that runs on the timer's thread and moves to the main looper before it refreshes
 * the reminds.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.seldaro.blzz.ui.fragment.COCMainFragment;

import java.util.TimerTask;

/**
 * Refreshes the main page's reminds on the main thread.
 */
public class RefreshTimerTask extends TimerTask {

    private final COCMainFragment fragment;

    public RefreshTimerTask(COCMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A new main-thread Handler is made on each tick. The refresh runs later, so the fragment
        // is checked when it runs, not when the timer fires.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    COCMainFragment.callRefreshMessageRemind(fragment);
                }
            }
        });
    }
}
