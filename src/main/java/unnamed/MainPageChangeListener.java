/*
 * Keeps the main tabs and the page lifecycle in step with swipes. Each selected position shows its
 * tab, then the page selected before gets onFragmentPause and the new page gets onFragmentResume.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.seldaro.blzz.ui.fragment.COCMainFragment;

/**
 * A swiped-to page selects its tab; the page left is paused and the new one resumed.
 */
public class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final COCMainFragment fragment;
    /**
     * Starts at 0, so the first selection pauses page 0.
     */
    private int lastPosition = 0;

    public MainPageChangeListener(COCMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // A position above 3 shows no tab but still runs the pause and resume step below.
        switch (position) {
            case 0:
                COCMainFragment.callShowHomeTab(fragment);
                break;
            case 1:
                COCMainFragment.callShowGameTab(fragment);
                break;
            case 2:
                COCMainFragment.callShowMessageTab(fragment);
                break;
            case 3:
                COCMainFragment.callShowMineTab(fragment);
                break;
        }
        TabPagerAdapter adapter = COCMainFragment.getPagerAdapter(fragment);
        ((BaseFragment) adapter.getItem(lastPosition)).onFragmentPause();
        ((BaseFragment) adapter.getItem(position)).onFragmentResume();
        // Saved last so that the next selection pauses this page.
        lastPosition = position;
    }
}
