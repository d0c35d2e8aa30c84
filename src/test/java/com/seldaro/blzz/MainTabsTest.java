package com.seldaro.blzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.seldaro.blzz.ui.MainActivity;
import com.seldaro.yxgllib.ui.fragment.AddPublishFragment;

import org.junit.Test;

public class MainTabsTest extends AppTestBase {

    private static boolean selected(MainActivity activity, int id) {
        return activity.findViewById(id).isSelected();
    }

    @Test
    public void tabsShowTheirPagesAndTitles() throws Exception {
        MainActivity activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        TextView title = (TextView) activity.findViewById(R.id.topbartitle);
        activity.findViewById(R.id.rel_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(selected(activity, R.id.tvMine) && !selected(activity, R.id.tvHome));
        assertEquals("我的", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSetting).getVisibility());

        pager.setCurrentItem(2);
        assertTrue(selected(activity, R.id.tvShop) && !selected(activity, R.id.tvMine));
        assertEquals("消息", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ivSetting).getVisibility());

        activity.findViewById(R.id.rel_add).performClick();
        waitFor(() -> shownFragment(activity) instanceof AddPublishFragment);
    }
}
