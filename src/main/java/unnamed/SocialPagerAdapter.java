/*
 * Builds the social pager's whole page list in the constructor, before the pager asks for any
 * page. A COCHomeFragment takes index 0, then one SpecialGroupFragment follows for each later
 * category title, carrying that title, the current game id and the group id at the same index.
 */
package unnamed;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;

import com.seldaro.blzz.R;
import com.seldaro.blzz.ui.fragment.COCHomeFragment;
import com.seldaro.blzz.ui.fragment.COCSocialFragment;
import com.seldaro.yxgllib.ui.fragment.SpecialGroupFragment;

/**
 * One page per home category: the feed page first, then the group page of each category's group.
 */
public class SocialPagerAdapter extends TabPagerAdapter {

    public SocialPagerAdapter(COCSocialFragment fragment, FragmentManager manager) {
        super(manager);
        Resources res = fragment.getResources();
        String[] titles = res.getStringArray(R.array.dzb_home_categry);
        int[] groupIds = res.getIntArray(R.array.dzb_home_group_ids);
        int gameId = AppManager.getInstance().getGameInfo().getGameId();
        pages.add(new COCHomeFragment());
        // Index 0 of both arrays belongs to the home page, so the loop starts at 1, and the group
        // id array must be at least as long as the title array. With four titles, the pages are
        // the home page, then groups 1 to 3.
        for (int i = 1; i < titles.length; i++) {
            SpecialGroupFragment page = new SpecialGroupFragment();
            page.setArguments(SpecialGroupFragment.newArguments(titles[i], gameId, groupIds[i]));
            pages.add(page);
        }
    }
}
