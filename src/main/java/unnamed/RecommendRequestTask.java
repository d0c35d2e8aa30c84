package unnamed;

import com.seldaro.blzz.ui.fragment.COCHomeFragment;

/**
 * Asks for the recommends; without force only once the server's refresh time has passed.
 */
public class RecommendRequestTask implements Runnable {

    private final COCHomeFragment fragment;
    private final boolean force;

    public RecommendRequestTask(COCHomeFragment fragment, boolean force) {
        this.fragment = fragment;
        this.force = force;
    }

    @Override
    public void run() {
        if (force || MessageRequests.isRefreshDue()) {
            MessageRequests.requestRecommend(COCHomeFragment.getHandler(fragment));
        }
    }
}
