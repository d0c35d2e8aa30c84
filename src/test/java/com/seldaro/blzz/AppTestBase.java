/*
 * Base class for the app's Robolectric tests. Every test gets a content server on a fixed port,
 * opened before it and closed after it. Static helpers launch MainActivity and wait until its home
 * page is ready, pump the main looper until a condition holds, and reach into pager pages, started
 * intents and view trees. launch runs prepareHost, builds the activity and then calls waitFor, so
 * every launch sets the native library folder before any activity exists.
 */
package com.seldaro.blzz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldaro.blzz.ui.MainActivity;
import com.seldaro.blzz.ui.fragment.COCHomeFragment;
import com.seldaro.blzz.ui.fragment.COCMainFragment;
import com.seldaro.blzz.ui.fragment.COCSocialFragment;
import com.seldaro.yxgllib.ui.BaseActivity;
import com.seldaro.yxgllib.ui.FragmentHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import contentserver.ContentServer;

/**
 * The host's part of a run: the server stand-in runs around each test, Fresco's SoLoader gets the
 * native library folder that Robolectric leaves unset, and the main looper is driven until what a
 * test waits for has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final int PORT = 18612;

    /**
     * Tests may stop this server and assign a new one; stopServer stops whichever instance the
     * field holds when the test ends.
     */
    protected ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void prepareHost() {
        // The path is relative to the working directory, and mkdirs leaves an existing folder as
        // it is.
        File dir = new File("target/native-libs");
        dir.mkdirs();
        // The path is set on the running application's info, so it applies to every activity built
        // after it in the same test.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 15 seconds of wall-clock time. The condition is checked before any
        // idling, so a condition that is already true returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the main looper's clock by 100 ms, running the tasks due in that span, then
            // sleeps 20 ms so other threads can run and post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    public static MainActivity launch() throws Exception {
        return launch(-1);
    }

    /**
     * Starts MainActivity with this push broadcast code and waits until its main fragment and its
     * home page show.
     */
    public static MainActivity launch(int push) throws Exception {
        prepareHost();
        Intent intent = new Intent().putExtra(BaseActivity.EXTRA_PUSH_BROADCAST, push);
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // && checks these left to right, so the casts to COCSocialFragment and
                // COCHomeFragment run only once the root holds a COCMainFragment with a view.
                Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.root);
                return main instanceof COCMainFragment && main.getView() != null && COCHomeFragment.getMessagePage(
                        (COCHomeFragment) COCSocialFragment.getSocialPagerAdapter((COCSocialFragment) mainPage(activity, 0)).getItem(0)) != null;
            }
        });
        return activity;
    }

    public static Fragment mainPage(FragmentActivity activity, int index) {
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.root);
        // The cast fails if the root holds some other fragment, and index picks a page of the main
        // fragment's pager adapter.
        return COCMainFragment.getPagerAdapter((COCMainFragment) main).getItem(index);
    }

    /**
     * The arguments of the lib screen the activity started last.
     */
    public static Bundle hostedArgs(Activity activity) {
        // getNextStartedActivity consumes the intent, so each call reads the next activity
        // started. A test with none started fails on getComponent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentHostActivity.class.getName(), intent.getComponent().getClassName());
        // Lib screens receive their arguments as the "args" bundle extra.
        return intent.getBundleExtra("args");
    }

    /**
     * The fragment shown last over the activity's current one.
     */
    public static Fragment shownFragment(FragmentActivity activity) {
        // Runs the looper's pending tasks first, so that posted fragment transactions have taken
        // effect before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.root);
    }

    public static void collectTexts(View view, List<String> texts) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Walks depth first, so texts appear in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
