/*
 * Drives the header that is the main pager's second page. The server is stopped during the launch
 * and restarted afterwards. The group tiles then open lib screens carrying their titles, game id
 * 12 and group ids, and the love-account tile opens LoveAccountFragment. A header built afterwards
 * shows both new dots, and taps on the formation and video tiles clear them. With the video limit
 * flag set, the video tile is invisible.
 */
package com.seldaro.blzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import com.seldaro.blzz.ui.GameCommentaryVideoActivity;
import com.seldaro.blzz.ui.MainActivity;
import com.seldaro.blzz.ui.fragment.FormationListActivity;
import com.seldaro.blzz.ui.widget.COCHeaderView;
import com.seldaro.yxgl.communication.HttpHelper;
import com.seldaro.yxgl.engine.AppEngine;
import com.seldaro.yxgllib.ui.fragment.LoveAccountFragment;
import com.seldaro.yxgllib.utils.CommonUtils;

import org.junit.Test;

import contentserver.ContentServer;

public class HeaderViewTest extends AppTestBase {

    /**
     * Taps one tile and checks the title, game id 12 and group id that its lib screen receives.
     */
    private void assertOpens(MainActivity activity, View header, int tile, String title, int groupId) {
        header.findViewById(tile).performClick();
        Bundle args = hostedArgs(activity);
        assertEquals(title, args.getString("Title"));
        assertEquals(12, args.getInt("GameId"));
        assertEquals(groupId, args.getInt("GroupId"));
    }

    @Test
    public void specialAreaTilesOpenTheirScreensAndDotsFollowTheBadges() throws Exception {
        // The server is stopped before the launch, so the launch's requests get no replies.
        server.stop();
        MainActivity activity = launch();
        // Selecting the zq tab brings up page 1 of the main pager, whose view the test uses as the
        // header.
        activity.findViewById(R.id.rel_zq).performClick();
        View header = mainPage(activity, 1).getView();
        assertEquals(View.GONE, header.findViewById(R.id.hasNew).getVisibility());

        // No group item yet: the tap asks for the extra info and opens nothing; a later tap opens it.
        server = ContentServer.start(PORT);
        header.findViewById(R.id.buildingFacilities).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The failed tap sends exactly one extra-info request, and group item 889 is present once
        // the reply has been handled.
        waitFor(() -> server.requests(HttpHelper.CMD_GAME_EXTRA_INFO).size() == 1);
        waitFor(() -> CommonUtils.getGroupItem(889) != null);
        assertOpens(activity, header, R.id.buildingFacilities, "建筑设施", 889);
        // Its plugin is not installed, so the arms group opens as a group.
        assertOpens(activity, header, R.id.arms, "兵种道具", 890);
        assertOpens(activity, header, R.id.gameNews, "游戏新闻", 1104);
        assertOpens(activity, header, R.id.teaHouse, "部落茶馆", 1339);

        header.findViewById(R.id.loveAccount).performClick();
        assertEquals(LoveAccountFragment.class.getName(),
                shadowOf(activity).peekNextStartedActivity().getStringExtra("fragment"));
        assertEquals(12, hostedArgs(activity).getInt("GameId"));

        // A header built now reads the badge state held at this point.
        header = new COCHeaderView(activity);
        assertEquals(View.VISIBLE, header.findViewById(R.id.hasNew).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.video_new_tips).getVisibility());
        header.findViewById(R.id.array_gonglue).performClick();
        assertEquals(FormationListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, header.findViewById(R.id.hasNew).getVisibility());
        header.findViewById(R.id.video).performClick();
        assertEquals(GameCommentaryVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, header.findViewById(R.id.video_new_tips).getVisibility());

        // A static flag, read by headers built after it is set.
        AppEngine.bIsVideoLimit = true;
        assertEquals(View.INVISIBLE, new COCHeaderView(activity).findViewById(R.id.video).getVisibility());
    }
}
