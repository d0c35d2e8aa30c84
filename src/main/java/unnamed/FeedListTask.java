/*
 * Stores a received feed page under key 0. A newer page also saves the fragment's top and bottom
 * page params as the seen range of remind tabs 2 and 3. The page is then passed on to the fragment
 * in either case.
 */
package unnamed;

import com.seldaro.blzz.ui.fragment.COCHomeFragment;
import com.seldaro.yxgl.data.FeedsDataManager;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps a feed page on the device; a newer page also becomes what both remind tabs count from.
 */
public class FeedListTask implements Runnable {

    private final COCHomeFragment fragment;
    private final List feedList;
    private final boolean newer;

    public FeedListTask(COCHomeFragment fragment, List feedList, boolean newer) {
        this.fragment = fragment;
        this.feedList = feedList;
        this.newer = newer;
    }

    @Override
    public void run() {
        FeedsDataManager.addFeeds(0, feedList);
        if (newer) {
            List params = Arrays.asList(COCHomeFragment.getTopPageParam(fragment),
                    COCHomeFragment.getBotPageParam(fragment));
            // Both keys get the same list object, so the two tabs share one [top, bottom] pair.
            RemindPageParams.setParams(2, params);
            RemindPageParams.setParams(3, params);
        }
        COCHomeFragment.processFeedList(fragment, feedList);
    }
}
