package unnamed;

import android.support.v4.view.ViewPager;

import com.seldaro.blzz.ui.fragment.COCSocialFragment;

/**
 * Records the page, moves the indicator's focus to it (unless a tap on the indicator chose it),
 * pauses the page left and resumes the new one.
 */
public class SocialPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final COCSocialFragment fragment;

    public SocialPageChangeListener(COCSocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        int last = COCSocialFragment.getCurrentPosition(fragment);
        COCSocialFragment.setCurrentPosition(fragment, position);
        if (COCSocialFragment.isSelectEnabled(fragment)) {
            COCSocialFragment.getPageIndicator().setFocusItem(position);
        }
        TabPagerAdapter adapter = COCSocialFragment.getSocialPagerAdapter(fragment);
        ((BaseFragment) adapter.getItem(last)).onFragmentPause();
        ((BaseFragment) adapter.getItem(position)).onFragmentResume();
    }
}
