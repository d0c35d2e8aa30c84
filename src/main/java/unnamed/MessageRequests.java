package unnamed;

import android.os.Handler;

import com.seldaro.yxgl.communication.HttpHelper;

import java.util.List;

import CSProtocol.CSProto;

/**
 * The requests of the home and main pages.
 */
public class MessageRequests {

    private static long nextRefreshTime;

    private static AppManager.AccountManager account() {
        return AppManager.getInstance().getAccountManager();
    }

    /**
     * Logs in with the saved account, or as a new guest when none is saved.
     */
    public static void sendDefaultLogin(Handler handler) {
        HttpHelper.send(handler, HttpHelper.CMD_DEFAULT_LOGIN, CSProto.DefaultLoginCS.newBuilder()
                .setAccount(account().getAccount()).setPassword(account().getPassword()).build(),
                CSProto.DefaultLoginSC.parser());
    }

    public static void requestUserInfo(Handler handler) {
        HttpHelper.send(handler, HttpHelper.CMD_USER_INFO, CSProto.GetUserInfoCS.newBuilder()
                .setUin(account().getUin()).build(), CSProto.GetUserInfoSC.parser());
    }

    public static void sendAction(Handler handler, int userId, CSProto.eAction action, int groupId) {
        HttpHelper.send(handler, HttpHelper.CMD_FOLLOW, CSProto.PlatFollowUserCS.newBuilder()
                .setUin(account().getUin()).setFollowUin(userId).setAction(action).setGroupId(groupId)
                .build(), CSProto.PlatFollowUserSC.parser());
    }

    public static void sendVideoAction(Handler handler, int videoId, CSProto.eVideoUserAction action, int value) {
        HttpHelper.send(handler, HttpHelper.CMD_VIDEO_ACTION, CSProto.VideoUserActionCS.newBuilder()
                .setUin(account().getUin()).setVideoId(videoId).setAction(action).setValue(value)
                .build(), CSProto.VideoUserActionSC.parser());
    }

    /**
     * Asks how many feeds of the tab are newer than the page param, leaving out the known ones.
     */
    public static void requestRemind(Handler handler, List messages, CSProto.eMessageRemindTab tab,
                                     CSProto.PageParam pageParam) {
        CSProto.GetMessageRemindCS.Builder request = CSProto.GetMessageRemindCS.newBuilder()
                .setUin(account().getUin()).setEMsgRemindTab(tab);
        if (pageParam != null) {
            request.setPageParam(pageParam);
        }
        for (Object id : messages) {
            request.addKnownIds((Integer) id);
        }
        HttpHelper.send(handler, HttpHelper.CMD_MESSAGE_REMIND, request.build(),
                CSProto.GetMessageRemindSC.parser());
    }

    public static void requestRecommend(Handler handler) {
        HttpHelper.send(handler, HttpHelper.CMD_RECOMMEND, CSProto.GetRecommendDataCS.newBuilder()
                .setUin(account().getUin()).setGameId(AppManager.getInstance().getGameInfo().getGameId())
                .build(), CSProto.GetRecommendDataSC.parser());
    }

    /**
     * With no page param, the newest page; else the page newer or older than it.
     */
    public static void requestFeeds(Handler handler, CSProto.PageParam pageParam, boolean newer) {
        CSProto.GetFeedDataCS.Builder request = CSProto.GetFeedDataCS.newBuilder()
                .setUin(account().getUin()).setBGetNewerPage(newer);
        if (pageParam != null) {
            request.setPageParam(pageParam);
        }
        HttpHelper.send(handler, HttpHelper.CMD_FEED, request.build(), CSProto.GetFeedDataSC.parser());
    }

    /**
     * The server's refresh time, in seconds from now, before which the recommends are not asked
     * for again unless forced.
     */
    public static synchronized void setRefreshTime(int seconds) {
        nextRefreshTime = System.currentTimeMillis() + seconds * 1000L;
    }

    public static synchronized boolean isRefreshDue() {
        return System.currentTimeMillis() >= nextRefreshTime;
    }
}
