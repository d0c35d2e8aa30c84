/*
 * Walks the main screen's tabs. The zq badge hides once its tab opens. The mine tab selects pager
 * page 3 with its title and settings button, and the settings entry leaves a login pending and
 * returns to the main fragment. Moving the pager to page 2 updates the tab selection and title and
 * hides settings. The add tab opens the publish screen.
 */
package com.seldaro.blzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldaro.blzz.ui.MainActivity;
import com.seldaro.blzz.ui.fragment.COCMainFragment;
import com.seldaro.yxgllib.ui.fragment.AddPublishFragment;
import com.seldaro.yxgllib.ui.fragment.SettingFragment;

import org.junit.Test;

import unnamed.AppManager;

public class MainTabsTest extends AppTestBase {

    private static boolean selected(MainActivity activity, int id) {
        return activity.findViewById(id).isSelected();
    }

    @Test
    public void tabsShowTheirPagesAndTitles() throws Exception {
        MainActivity activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        TextView title = (TextView) activity.findViewById(R.id.topbartitle);
        // The group badges kept at launch show on the zq tab until it is opened.
        View zqBadge = activity.findViewById(R.id.ivZqBadge);
        // The badge shows only after the group badges have arrived, so the test waits for it.
        waitFor(zqBadge::isShown);
        activity.findViewById(R.id.rel_zq).performClick();
        assertFalse(zqBadge.isShown());
        activity.findViewById(R.id.rel_mine).performClick();
        // The mine tab maps to pager page 3.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(selected(activity, R.id.tvMine) && !selected(activity, R.id.tvHome));
        assertEquals("我的", title.getText().toString());
        assertTrue(activity.findViewById(R.id.ivSetting).isShown());
        activity.findViewById(R.id.ivSetting).performClick();
        waitFor(() -> shownFragment(activity) instanceof SettingFragment);
        ((ViewGroup) shownFragment(activity).getView()).getChildAt(1).performClick();
        assertTrue(AppManager.getInstance().getLoginConfig().isLoginPending());
        waitFor(() -> shownFragment(activity) instanceof COCMainFragment);

        // The pager is set directly here, not through a tab tap, so the tab selection and title
        // below follow the pager's own page changes.
        pager.setCurrentItem(2);
        assertTrue(selected(activity, R.id.tvShop) && !selected(activity, R.id.tvMine));
        assertEquals("消息", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ivSetting).getVisibility());

        activity.findViewById(R.id.rel_add).performClick();
        waitFor(() -> shownFragment(activity) instanceof AddPublishFragment);
    }
}
