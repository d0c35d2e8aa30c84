/*
 * Posts a serialized protobuf request to the server path named by a command number, then hands the
 * parsed reply to an Android Handler. send builds the URL on the calling thread and runs the whole
 * exchange on the shared thread pool. The only link back to the caller is a single message posted
 * to the given handler. The two wrappers at the end pair a command with its request and reply
 * types.
 */
package com.seldaro.yxgl.communication;

import android.content.Context;
import android.os.Handler;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.seldaro.blzz.R;
import com.seldaro.yxgl.engine.AppEngine;
import com.seldaro.yxgllib.engine.AppThreadPoolService;
import com.seldaro.yxgllib.utils.WLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import CSProtocol.CSProto;

/**
 * Sends a protobuf request as an HTTP POST to &lt;server&gt;/&lt;cmd&gt; on the thread pool. The
 * handler gets MSG_SUCCESS with arg1 = cmd and obj = the parsed answer, or MSG_FAIL with obj = the
 * Integer cmd.
 */
public class HttpHelper {

    /**
     * These are the what codes of the messages posted to the caller's handler.
     */
    public static final int MSG_SUCCESS = 0x1001;
    public static final int MSG_FAIL = 0x1002;

    /**
     * A command number is also the last path segment of the request URL.
     */
    public static final int CMD_DEFAULT_LOGIN = 1;
    public static final int CMD_USER_INFO = 2;
    public static final int CMD_RECOMMEND = 300;
    public static final int CMD_FEED = 301;
    public static final int CMD_FOLLOW = 303;
    public static final int CMD_VIDEO_ACTION = 304;
    public static final int CMD_STATISTICS = 305;
    public static final int CMD_NOTIFY_LIST = 306;
    public static final int CMD_GAME_EXTRA_INFO = 307;
    public static final int CMD_FAMILY = 308;
    public static final int CMD_ITEM_LIST = 309;
    public static final int CMD_PUBLISH = 310;
    public static final int CMD_MESSAGE_REMIND = 311;

    private static final String TAG = "HttpHelper";

    /**
     * The release or the test server, chosen by the settings' test-server type.
     */
    public static String getServerUrl() {
        Context context = AppEngine.getInstance().getContext();
        return context.getString(AppEngine.getInstance().getSettings().getTestServerUrlType() == 0
                ? R.string.server_url : R.string.test_server_url);
    }

    public static void send(final Handler handler, final int cmd, final MessageLite request,
                            final Parser<? extends MessageLite> parser) {
        // The server choice is read now, on the caller's thread, so changing the test-server
        // setting does not affect a request already queued. For example, command 307 posts to the
        // chosen server URL followed by /307.
        final String url = getServerUrl() + "/" + cmd;
        AppThreadPoolService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Object answer = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting may take up to 5 seconds and each read up to 10. A timeout throws
                    // and ends in MSG_FAIL.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    OutputStream out = conn.getOutputStream();
                    request.writeTo(out);
                    out.close();
                    // Any status other than 200 leaves answer null, so the request reports failure
                    // without reading the response body.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        answer = parser.parseFrom(in);
                        in.close();
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // Every exception, including a reply that fails to parse, is only logged here;
                    // the null answer below turns it into MSG_FAIL.
                    WLog.d(TAG, "cmd " + cmd + " failed: " + e);
                }
                if (answer != null) {
                    // arg1 carries the command so that one handler can tell replies to different
                    // requests apart. The receiver must cast obj to the reply type of that
                    // command's parser.
                    handler.obtainMessage(MSG_SUCCESS, cmd, 0, answer).sendToTarget();
                } else {
                    // The failure message carries the command twice: in arg1 and as a boxed
                    // Integer in obj.
                    handler.obtainMessage(MSG_FAIL, cmd, 0, Integer.valueOf(cmd)).sendToTarget();
                }
            }
        });
    }

    /**
     * Posts the client statistics as command 305 and parses the reply as PlatStatisticsSC.
     */
    public static void sendPlatStatistics(Handler handler, CSProto.PlatStatisticsCS statistics) {
        send(handler, CMD_STATISTICS, statistics, CSProto.PlatStatisticsSC.parser());
    }

    /**
     * Requests a game's extra info as command 307. The reply is a GetGameExtraInfoSC, which
     * CommonHandler unpacks when it is the handler passed in.
     */
    public static void getGameExtraInfo(Handler handler, int gameId, int type) {
        send(handler, CMD_GAME_EXTRA_INFO, CSProto.GetGameExtraInfoCS.newBuilder()
                .setGameId(gameId).setType(type).build(), CSProto.GetGameExtraInfoSC.parser());
    }
}
