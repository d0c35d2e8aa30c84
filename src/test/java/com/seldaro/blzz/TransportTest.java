/*
 * Checks both outcomes of a request sent through the app's transport. A login that the local
 * server answers reaches the caller's handler as a success carrying the parsed reply. Once the
 * server is stopped, a remind request arrives as a failure whose obj is 306.
 */
package com.seldaro.blzz;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seldaro.blzz.data.COCAppConfig;
import com.seldaro.yxgl.communication.HttpHelper;
import com.seldaro.yxgl.engine.AppEngine;
import com.seldaro.yxgllib.engine.CommonHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import CSProtocol.CSProto;
import unnamed.MessageRequests;
import unnamed.RemindRequests;

public class TransportTest extends AppTestBase {

    @Test
    public void anAnswerReachesTheHandlerAndAFailureItsCmd() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The engine is set up before any request is sent, with its handler on the same main
        // looper as the test's handler.
        AppEngine.getInstance().init(app, new COCAppConfig(app), new CommonHandler(Looper.getMainLooper()));
        final List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles each message after
                // handleMessage returns, which would clear the fields read later.
                got.add(Message.obtain(msg));
            }
        };
        MessageRequests.sendDefaultLogin(handler);
        waitFor(() -> got.size() == 1);
        assertEquals(HttpHelper.MSG_SUCCESS, got.get(0).what);
        assertEquals(1, got.get(0).arg1);
        assertEquals(1, ((CSProto.DefaultLoginSC) got.get(0).obj).getRet().getNumber());

        // The server answers nothing from here on, so the next request has to fail.
        server.stop();
        RemindRequests.requestRemind(handler);
        waitFor(() -> got.size() == 2);
        assertEquals(HttpHelper.MSG_FAIL, got.get(1).what);
        assertEquals(306, got.get(1).obj);
    }
}
