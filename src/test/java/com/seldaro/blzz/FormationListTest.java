/*
 * Sets the group badge counts, then opens the formation list. It checks which tiles show a count,
 * what a tile tap opens and clears, and how a cleared count reacts when the server reports it
 * again.
 */
package com.seldaro.blzz;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.seldaro.blzz.ui.fragment.FormationListActivity;
import com.seldaro.yxgllib.data.CardGroupNewManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import CSProtocol.CSProto;

public class FormationListTest extends AppTestBase {

    private static CSProto.GroupBadge badge(int groupId, int num) {
        return CSProto.GroupBadge.newBuilder().setGroupId(groupId).setNum(num).build();
    }

    private String badgeText(FormationListActivity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Returns null for a hidden count view, so an assertion can tell a hidden count from a
        // shown one.
        return view.getVisibility() == TextView.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void tilesShowNonzeroCountsAndATapOpensAndClearsItsGroup() throws Exception {
        launch();
        CardGroupNewManager badges = CardGroupNewManager.getInstance();
        // Group 892 with 2 shows "2", 893 with 0 is hidden, and 894 with -1 still shows "-1", so
        // only a zero hides the count.
        badges.setGroupBadge(Arrays.asList(badge(892, 2), badge(893, 0), badge(894, -1)));
        FormationListActivity activity = Robolectric.buildActivity(FormationListActivity.class).setup().get();
        assertEquals("2", badgeText(activity, R.id.fivenum));
        assertEquals(null, badgeText(activity, R.id.sixNum));
        assertEquals("-1", badgeText(activity, R.id.sevenNum));

        activity.findViewById(R.id.five).performClick();
        Bundle args = hostedArgs(activity);
        assertEquals("五本阵型", args.getString("Title"));
        assertEquals(12, args.getInt("GameId"));
        assertEquals(892, args.getInt("GroupId"));
        // The tap clears the count of the group it opened.
        assertEquals(null, badgeText(activity, R.id.fivenum));

        // The cleared count stays 0 when the server reports it again, until it changes.
        badges.setGroupBadge(Arrays.asList(badge(892, 2)));
        assertEquals(0, badges.getCardGroupNewNum(892));
        badges.setGroupBadge(Arrays.asList(badge(892, 5)));
        // A different count from the server replaces the cleared 0.
        assertEquals(5, badges.getCardGroupNewNum(892));
    }
}
