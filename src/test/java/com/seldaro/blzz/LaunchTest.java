/*
 * Checks what a launch does with the engine settings. The stored test server URL type is reset to
 * 0, and a statistics request with game id 12 and the package name reaches the server. The stored
 * app version decides whether the feeds kept under key 0 survive the launch. Each version case
 * builds MainActivity itself after setting the version and adding one feed.
 */
package com.seldaro.blzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldaro.blzz.ui.MainActivity;
import com.seldaro.yxgl.communication.HttpHelper;
import com.seldaro.yxgl.data.FeedsDataManager;
import com.seldaro.yxgllib.WBApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import CSProtocol.CSProto;

public class LaunchTest extends AppTestBase {

    private SharedPreferences settings() {
        return WBApplication.getInstance().getSharedPreferences("engine_settings", Context.MODE_PRIVATE);
    }

    @Test
    public void launchReachesTheMainScreenAndReportsStatistics() throws Exception {
        // The value is set to 1 before the launch, so the reset to 0 can be seen.
        settings().edit().putInt("test_server_url_type", 1).commit();
        launch();
        waitFor(() -> !server.requests(HttpHelper.CMD_STATISTICS).isEmpty());
        CSProto.PlatStatisticsCS statistics =
                (CSProto.PlatStatisticsCS) server.requests(HttpHelper.CMD_STATISTICS).get(0);
        assertEquals(12, statistics.getGameId());
        assertEquals("com.seldaro.blzz", statistics.getPackageName());
        assertEquals(0, settings().getInt("test_server_url_type", -1));
    }

    /**
     * Returns whether the kept feeds survived a launch with this stored version.
     */
    private boolean launchWithVersion(int stored) {
        prepareHost();
        settings().edit().putInt("app_version", stored).commit();
        FeedsDataManager.addFeeds(0, Collections.singletonList(CSProto.FeedStruct.newBuilder().setIntVal(7).build()));
        // The activity is built directly, without launch's wait, because only the work done during
        // setup is checked.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Versions below 2 are raised to 2 and higher ones stay, so 0 becomes 2, 1 becomes 2 and 3
        // stays 3.
        assertEquals(Math.max(stored, 2), settings().getInt("app_version", -1));
        // Version 0 clears the feed added above, while versions 1 and 3 keep it.
        return !FeedsDataManager.getFeeds(0).isEmpty();
    }

    @Test
    public void versionZeroClearsTheFeeds() {
        assertTrue(!launchWithVersion(0));
    }

    @Test
    public void versionOneIsRaisedAndKeepsTheFeeds() {
        assertTrue(launchWithVersion(1));
    }

    @Test
    public void versionTwoOrMoreIsLeft() {
        assertTrue(launchWithVersion(3));
    }
}
