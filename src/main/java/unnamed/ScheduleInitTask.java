package unnamed;

import com.seldaro.blzz.ui.fragment.COCHomeFragment;

/**
 * Builds the home page's views, then resumes the home when it is the page on screen.
 */
public class ScheduleInitTask implements Runnable {

    private final COCHomeFragment fragment;

    public ScheduleInitTask(COCHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            COCHomeFragment.setUpViews(fragment, COCHomeFragment.getRootView(fragment));
            if (fragment.getUserVisibleHint() && fragment.getParentFragment().getUserVisibleHint()) {
                fragment.onFragmentResume();
            }
        }
    }
}
