package com.seldaro.yxgllib.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import unnamed.BaseFragment;

/**
 * Activity with a sliding menu behind its content and one container that shows fragments.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Int extra of a push launch: the broadcast code of the page to open.
     */
    public static final String EXTRA_PUSH_BROADCAST = "push_broadcast";

    private SlidingMenu mSlidingMenu;
    private int mPendingPush = -1;

    public abstract int getContianerViewId();

    public SlidingMenu getSlidingMenu() {
        if (mSlidingMenu == null) {
            mSlidingMenu = new SlidingMenu(this);
        }
        return mSlidingMenu;
    }

    public void setBehindContentView(int layoutResId) {
        getSlidingMenu().setMenu(layoutResId);
    }

    public void replaceFragment(Fragment fragment, Bundle args) {
        if (args != null) {
            fragment.setArguments(args);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(getContianerViewId(), fragment).commitAllowingStateLoss();
    }

    /**
     * Shows the fragment over the current one; back returns to it.
     */
    public void showFragment(Fragment fragment, Bundle args) {
        if (args != null) {
            fragment.setArguments(args);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.findFragmentById(getContianerViewId());
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(getContianerViewId(), fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    public void addFragment(Fragment fragment, Bundle args) {
        showFragment(fragment, args);
    }

    public void handlePushInfo() {
        mPendingPush = getIntent().getIntExtra(EXTRA_PUSH_BROADCAST, -1);
    }

    /**
     * Hands a pending push broadcast to the main fragment once the home page shows.
     */
    public void onHomeShown() {
        Fragment main = getSupportFragmentManager().findFragmentById(getContianerViewId());
        if (mPendingPush >= 0 && main instanceof BaseFragment) {
            ((BaseFragment) main).handleBroadcast(Message.obtain(null, mPendingPush));
            mPendingPush = -1;
        }
    }
}
