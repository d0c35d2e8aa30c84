package unnamed;

import com.seldaro.blzz.ui.fragment.COCHomeFragment;

/**
 * Attaches the home page to the session, then asks for its first data.
 */
public class DelayedLoadTask implements Runnable {

    private final COCHomeFragment fragment;

    public DelayedLoadTask(COCHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            COCHomeFragment.attachSession(fragment);
            fragment.requestData();
        }
    }
}
