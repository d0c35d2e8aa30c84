/*
 * Checks the remind and notify badges of the main screen. A launch with a saved account fetches
 * notifies and reminds. Replies then handed to COCMainFragment.handleHttpResponse change the mine
 * and message badges. Broadcasts move the pager or ask for reminds again, and removing the
 * fragment ends its timer thread.
 */
package com.seldaro.blzz;

import static org.junit.Assert.assertEquals;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.seldaro.blzz.ui.MainActivity;
import com.seldaro.blzz.ui.fragment.COCMainFragment;
import com.seldaro.yxgl.communication.HttpHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import CSProtocol.CSProto;
import unnamed.AppManager;
import unnamed.BadgeManager;

/**
 * Alone in its class: the launch's first reminds count every feed, and again each of a followed user.
 */
public class RemindBadgeTest extends AppTestBase {

    private static Message answer(int cmd, Object obj) {
        return Message.obtain(null, HttpHelper.MSG_SUCCESS, cmd, 0, obj);
    }

    /**
     * Builds a successful command 311 reply that sets one remind tab's count.
     */
    private static Message remind(CSProto.eMessageRemindTab tab, int num) {
        return answer(311, CSProto.GetMessageRemindSC.newBuilder().setRet(CSProto.eRet.E_RET_SUCCESS)
                .setEMsgRemindTab(tab).setNum(num).build());
    }

    @Test
    public void remindsReachTheServerAndTheirCountsShowAsBadges() throws Exception {
        // A saved account: the home asks for the notifies and the main fragment keeps them.
        RuntimeEnvironment.getApplication().getSharedPreferences("account", 0).edit().putInt("uin", 10001).commit();
        MainActivity activity = launch();
        waitFor(() -> AppManager.getInstance().getNotifyManager().getNotifies().size() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMsgBadge).getVisibility());
        COCMainFragment main = (COCMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.root);
        TextView mineBadge = (TextView) activity.findViewById(R.id.tvMineBadge);
        // The launch sends two remind requests, and the mine badge then shows 11.
        waitFor(() -> server.requests(311).size() == 2 && mineBadge.getVisibility() == View.VISIBLE);
        assertEquals("11", mineBadge.getText().toString());

        main.handleHttpResponse(remind(CSProto.eMessageRemindTab.E_MESSAGE_REMINDTAB_FRIENDCIRCLE, 3));
        main.handleHttpResponse(remind(CSProto.eMessageRemindTab.E_MESSAGE_REMINDTAB_ORIGINAL, 0));
        // Friend circle 3, then original 0, then friend circle 0: the badge still shows 3, so the
        // later zero leaves the friend-circle count in place.
        main.handleHttpResponse(remind(CSProto.eMessageRemindTab.E_MESSAGE_REMINDTAB_FRIENDCIRCLE, 0));
        assertEquals("3", mineBadge.getText().toString());
        main.handleHttpResponse(remind(CSProto.eMessageRemindTab.E_MESSAGE_REMINDTAB_ORIGINAL, 150));
        // 150 shows as "99", so the badge text is capped at 99.
        assertEquals("99", mineBadge.getText().toString());
        BadgeManager.getInstance().setOriginalCount(0);
        BadgeManager.getInstance().clearSocialBadge();
        // With both counts cleared through BadgeManager, the badge is hidden.
        assertEquals(View.GONE, mineBadge.getVisibility());

        int notifies = AppManager.getInstance().getNotifyManager().getNotifies().size();
        // An empty notify list on command 306 adds nothing. A list with one notify, id 9, adds one
        // and keeps the message badge shown.
        main.handleHttpResponse(answer(306, CSProto.GetPlatNotifyListSC.newBuilder().build()));
        assertEquals(notifies, AppManager.getInstance().getNotifyManager().getNotifies().size());
        main.handleHttpResponse(answer(306, CSProto.GetPlatNotifyListSC.newBuilder()
                .addNotifys(CSProto.NotifyStruct.newBuilder().setId(9)).build()));
        assertEquals(notifies + 1, AppManager.getInstance().getNotifyManager().getNotifies().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMsgBadge).getVisibility());

        // Broadcasts 0 and 1 ask for the reminds again; 5 to 7 go back to the first page.
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        main.handleBroadcast(Message.obtain(null, 6));
        // Broadcast 6 moved the pager from page 3 to page 0.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        main.handleBroadcast(Message.obtain(null, 1));
        // Broadcast 1 brings the remind requests from 2 to 4.
        waitFor(() -> server.requests(311).size() == 4);
        // Removing the main fragment stops its refresh timer.
        activity.getSupportFragmentManager().beginTransaction().remove(main).commitNow();
        // java.util.Timer names its threads "Timer-" followed by a number, so the wait ends when
        // no such thread is left.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-")));
    }
}
