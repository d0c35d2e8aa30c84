package unnamed;

import com.seldaro.blzz.ui.fragment.COCSocialFragment;
import com.seldaro.yxgllib.ui.widget.HomePageIndicator;

/**
 * A tap on a category shows its page; the indicator has already moved its focus.
 */
public class SocialItemClickListener implements HomePageIndicator.OnItemClickListener {

    private final COCSocialFragment fragment;

    public SocialItemClickListener(COCSocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        COCSocialFragment.setSelectEnabled(fragment, false);
        COCSocialFragment.viewPager.setCurrentItem(position);
        COCSocialFragment.setSelectEnabled(fragment, true);
    }
}
