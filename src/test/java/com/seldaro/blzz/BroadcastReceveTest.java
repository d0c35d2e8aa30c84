/*
 * Sends the app's notice action, limited to the app's own package, and checks that exactly one
 * toast results. The toast count is read only after the main looper has run what the broadcast
 * posted.
 */
package com.seldaro.blzz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BroadcastReceveTest {

    @Test
    public void theAppsNoticeActionShowsTheReceiversToast() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.seldaro.blzz.action.NOTICE").setPackage("com.seldaro.blzz"));
        // Broadcast delivery is posted to the main looper, so the looper must be idled before the
        // toasts are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
