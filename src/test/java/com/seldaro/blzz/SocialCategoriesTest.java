/*
 * Tests the social fragment's category pager and its HomePageIndicator through the static
 * COCSocialFragment.viewPager. Title taps and direct pager changes keep the page and the indicator
 * focus in step. A group page lists its articles and opens one, and push codes and broadcasts
 * select pages. Broadcast 12 clears the social badge only while the first category has the focus,
 * and the game badge is drawn on an indicator title until cleared.
 */
package com.seldaro.blzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.seldaro.blzz.ui.MainActivity;
import com.seldaro.blzz.ui.fragment.COCSocialFragment;
import com.seldaro.yxgllib.ui.fragment.ArticleDetailFragment;
import com.seldaro.yxgllib.ui.widget.HomePageIndicator;

import org.junit.Test;

import unnamed.BadgeManager;

public class SocialCategoriesTest extends AppTestBase {

    @Test
    public void titlesAndSwipesMovePageAndFocusTogetherAndGroupPagesListArticles() throws Exception {
        MainActivity activity = launch();
        // Leaving the home destroys its page's view; coming back shows the pages it had.
        activity.findViewById(R.id.rel_shop).performClick();
        // The static pager field is null while the social fragment has no view.
        assertNull(COCSocialFragment.viewPager);
        activity.findViewById(R.id.rel_home).performClick();
        // Waits until the rebuilt pager has been laid out before using it.
        waitFor(() -> COCSocialFragment.viewPager.isLaidOut());
        HomePageIndicator indicator = COCSocialFragment.getPageIndicator();
        assertEquals("攻略", ((TextView) indicator.getChildAt(2)).getText().toString());
        indicator.getChildAt(2).performClick();
        assertEquals(2, COCSocialFragment.viewPager.getCurrentItem());
        assertEquals(2, indicator.getCurrentFousItem());
        // A pager change alone also moves the focus, because SocialPageChangeListener sets it
        // while selection is enabled.
        COCSocialFragment.viewPager.setCurrentItem(1);
        assertEquals(1, indicator.getCurrentFousItem());

        COCSocialFragment social = (COCSocialFragment) mainPage(activity, 0);
        ViewGroup page = (ViewGroup) COCSocialFragment.getSocialPagerAdapter(social).getItem(1).getView();
        // The group page's article list is its second child.
        ListView news = (ListView) page.getChildAt(1);
        waitFor(() -> news.getCount() == 2);
        assertEquals("新版本更新", news.getItemAtPosition(0));
        // The pager goes back to page 0 first, yet the tap on the group page's list still opens
        // its article, 105.
        COCSocialFragment.viewPager.setCurrentItem(0);
        news.performItemClick(null, 0, 0);
        waitFor(() -> shownFragment(activity) instanceof ArticleDetailFragment);
        assertEquals(105, shownFragment(activity).getArguments().getInt("ArticleId"));
    }

    @Test
    public void pushesAndBroadcastsSelectTheirPagesAndTheBadgesFollowTheFocus() throws Exception {
        // Push code 6 at launch focuses category 3.
        MainActivity activity = launch(6);
        assertEquals(3, COCSocialFragment.getPageIndicator().getCurrentFousItem());
        COCSocialFragment social = (COCSocialFragment) mainPage(activity, 0);
        // Each pair holds a broadcast code and the page it selects: 5 selects 1, 6 selects 3 and 7
        // selects 2.
        int[][] pages = {{5, 1}, {6, 3}, {7, 2}};
        for (int[] page : pages) {
            social.handleBroadcast(Message.obtain(null, page[0]));
            assertEquals(page[1], COCSocialFragment.viewPager.getCurrentItem());
        }
        // A removed page leaves an empty entry among the children.
        social.getChildFragmentManager().beginTransaction()
                .remove(COCSocialFragment.getSocialPagerAdapter(social).getItem(3)).commitNow();
        // 12 clears the social badge only while the first category has the focus.
        BadgeManager badges = BadgeManager.getInstance();
        badges.setOriginalCount(0);
        badges.setFriendCircleCount(4);
        social.handleBroadcast(Message.obtain(null, 12));
        // The loop ended on page 2, so broadcast 12 leaves the count from original 0 and friend
        // circle 4 at 4.
        assertEquals(4, badges.getMineBadgeCount());
        COCSocialFragment.viewPager.setCurrentItem(0);
        social.handleBroadcast(Message.obtain(null, 12));
        // On page 0, the same broadcast clears the count to 0.
        assertEquals(0, badges.getMineBadgeCount());

        // The group badges kept at launch show on the indicator.
        TextView badged = (TextView) COCSocialFragment.getPageIndicator().getChildAt(1);
        // Index 2 of getCompoundDrawables is the right-hand drawable, which carries the badge.
        waitFor(() -> badged.getCompoundDrawables()[2] != null);
        badges.clearGameBadge();
        assertNull(badged.getCompoundDrawables()[2]);
    }
}
