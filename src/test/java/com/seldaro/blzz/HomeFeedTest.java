/*
 * Tests the home feed page end to end. The first test lets the launch fill the feed list and the
 * guide row from the server. It then pages older feeds until an empty page ends the bottom pulls,
 * and opens a guide. The second test launches with the server stopped and then hands replies
 * straight to COCHomeFragment.handleHttpResponse. Those replies check guide filtering, login
 * result toasts, the network error toast and the enter-game prompt.
 */
package com.seldaro.blzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldaro.blzz.ui.MainActivity;
import com.seldaro.blzz.ui.fragment.COCHomeFragment;
import com.seldaro.blzz.ui.fragment.COCSocialFragment;
import com.seldaro.yxgl.communication.HttpHelper;
import com.seldaro.yxgllib.ui.fragment.ArticleDetailFragment;
import com.seldaro.yxgllib.ui.widget.msglist.MessagePage;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import CSProtocol.CSProto;
import contentserver.ContentServer;
import unnamed.AppManager;
import unnamed.MessageRequests;

public class HomeFeedTest extends AppTestBase {

    /**
     * The home fragment is page 0 of the social fragment, which is itself page 0 of the main
     * pager.
     */
    private COCHomeFragment home(MainActivity activity) {
        COCSocialFragment social = (COCSocialFragment) mainPage(activity, 0);
        return (COCHomeFragment) COCSocialFragment.getSocialPagerAdapter(social).getItem(0);
    }

    /**
     * Builds a recommendation with the given action type and author relation code; its text1 names
     * the type.
     */
    private static CSProto.RecommendStruct recommend(int type, int relation) {
        return CSProto.RecommendStruct.newBuilder().setActionType(CSProto.eActionType.forNumber(type))
                .setUserInfo(CSProto.StForumUser.newBuilder().setRelations(CSProto.eRelation.forNumber(relation)))
                .setText1("guide " + type).build();
    }

    /**
     * Builds a successful reply on command 1 that carries a login result code, plus the uin and
     * account name the account manager keeps on success.
     */
    private static Message login(int ret) {
        return Message.obtain(null, HttpHelper.MSG_SUCCESS, 1, 0, CSProto.DefaultLoginSC.newBuilder()
                .setRet(CSProto.eRet.forNumber(ret)).setUin(10001).setAccount("laoli").build());
    }

    @Test
    public void homeShowsGuidesAndFeedsPagesOlderFeedsAndOpensAGuide() throws Exception {
        // An earlier launch in this process set the server's refresh time; let it pass.
        MessageRequests.setRefreshTime(0);
        MainActivity activity = launch();
        MessagePage page = (MessagePage) activity.findViewById(R.id.lscs_messagepage);
        LinearLayout guides = (LinearLayout) activity.findViewById(R.id.recommendArticle);
        // The adapter count is five feeds plus two further entries, and the guide row holds five
        // guides.
        waitFor(() -> page.getAdapter().getCount() == 1 + 5 + 1 && guides.getChildCount() == 5);
        waitFor(() -> !AppManager.getInstance().getAccountManager().getAccount().isEmpty());
        TextView adPosition = (TextView) ((ViewGroup) activity.findViewById(R.id.hdqb_home_banner)).getChildAt(1);
        // The banner's second child shows position over total, so the wait ends once it reads
        // "2/2".
        waitFor(() -> adPosition.getText().toString().equals("2/2"));

        // pull(false) asks for older feeds. Three more arrive, so the count goes from 7 to 10.
        page.pull(false);
        waitFor(() -> page.getAdapter().getCount() == 1 + 8 + 1);
        page.pull(false);
        // The empty older page ends the pulls from the bottom; those from the top go on.
        waitFor(() -> {
            page.pull(false);
            page.pull(true);
            // Request 1 came from the launch, and requests 2 and 3 from the two older pulls. Since
            // bottom pulls have stopped, the fourth request of command 301 can only come from a
            // top pull.
            return server.requests(301).size() == 4;
        });
        assertTrue(((CSProto.GetFeedDataCS) server.requests(301).get(3)).getBGetNewerPage());

        guides.getChildAt(2).performClick();
        // The third guide, at index 2, opens article 103.
        assertEquals(103, shownFragment(activity).getArguments().getInt("ArticleId"));
        assertEquals(ArticleDetailFragment.class, shownFragment(activity).getClass());
    }

    @Test
    public void guidesAreSortedAndLoginAndFailureResultsShow() throws Exception {
        // The server stays stopped through the launch, so no reply reaches the home fragment
        // before the replies built below. It is then restarted for later requests.
        server.stop();
        MainActivity activity = launch();
        server = ContentServer.start(PORT);
        COCHomeFragment home = home(activity);
        LinearLayout guides = (LinearLayout) activity.findViewById(R.id.recommendArticle);
        home.handleHttpResponse(Message.obtain(null, HttpHelper.MSG_SUCCESS, 300, 0,
                CSProto.GetRecommendDataSC.newBuilder().setRet(CSProto.eRet.E_RET_SUCCESS)
                        .addRecommendData(recommend(2, 0)).addRecommendData(recommend(3, 0))
                        .addRecommendData(recommend(1, 2)).addRecommendData(recommend(4, 0)).build()));
        // Four guides go in and three show.
        assertEquals(3, guides.getChildCount());
        home.handleHttpResponse(Message.obtain(null, HttpHelper.MSG_SUCCESS, 300, 0,
                CSProto.GetRecommendDataSC.newBuilder().setRet(CSProto.eRet.E_RET_SUCCESS).build()));
        // An empty recommendation list hides the guide row.
        assertEquals(View.GONE, guides.getVisibility());

        // Each pair holds a login result code and the string its toast must show.
        int[][] results = {{4, R.string.psw_error}, {5, R.string.user_not_exist}, {12, R.string.illegal_char}};
        for (int[] result : results) {
            home.handleHttpResponse(login(result[0]));
            assertEquals(activity.getString(result[1]), ShadowToast.getTextOfLatestToast());
        }
        // Result 2 stores the account carried in the reply.
        home.handleHttpResponse(login(2));
        assertEquals("laoli", AppManager.getInstance().getAccountManager().getAccount());
        // A failure on command 301 toasts the network error.
        home.handleHttpResponse(Message.obtain(null, HttpHelper.MSG_FAIL, 301, 0, 301));
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        // The family came after the home was built, and the game is not installed: enter game
        // asks to download it.
        waitFor(() -> AppManager.getInstance().getFamilyManager().getFamily(12) != null);
        activity.findViewById(R.id.tvEnterGame).performClick();
        assertEquals(activity.getString(R.string.download_game_query),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
