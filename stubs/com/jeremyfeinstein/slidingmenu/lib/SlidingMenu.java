// Stand-in for the SlidingMenu library: it keeps the menu view that lies behind the content and
// whether sliding is on; the sliding itself is not rebuilt.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class SlidingMenu {

    private final Context mContext;
    private View mMenu;
    private boolean mSlidingEnabled = true;

    public SlidingMenu(Context context) {
        mContext = context;
    }

    public void setMenu(int layoutResId) {
        mMenu = LayoutInflater.from(mContext).inflate(layoutResId, null);
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }
}
