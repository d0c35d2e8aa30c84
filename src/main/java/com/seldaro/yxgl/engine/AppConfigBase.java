/*
 * Abstract set of per-game values that a concrete game subclass supplies to the shared engine:
 * ids, names, resources, home-button icons and titles, fragments and channel flags. Nothing here
 * has a default, so each subclass must implement every getter.
 */
package com.seldaro.yxgl.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The settings a game hands to the engine.
 */
public abstract class AppConfigBase {

    /**
     * Kept exactly as passed; unlike in AppEngine, it is not converted to the application context.
     */
    protected Context mContext;

    public AppConfigBase(Context context) {
        mContext = context;
    }

    /**
     * The engine sends this id in the extra-info request and in the start-up statistics.
     */
    public abstract int getGameID();

    public abstract int getYSXGameID();

    public abstract String getDBName();

    public abstract int getRawDBId();

    public abstract int getBlockId();

    public abstract int getBluePrintBlockId();

    public abstract int getJuniorGroupId();

    public abstract int getSeniorGroupId();

    public abstract Fragment getSpecialAreaFragment();

    public abstract Bitmap getHomeBtnIcon(int index);

    public abstract String getHomeBtnTitle(int index);

    public abstract String getWeChatAppId();

    public abstract String getXiaoMiDownloadHint();

    public abstract String getXiaoMiDownloadUrl();

    public abstract String getPackageNameForPlugin();

    public abstract String getPushAppId();

    public abstract String getPushAppKey();

    public abstract boolean isXiaoMiChannel();

    public abstract boolean isSkipHome();

    public abstract Fragment getMainFragment();

    public abstract boolean isDingZhiBanVersion();

    public abstract String getGameName();

    public abstract int getDefaultSpalshDrawable();

    public abstract View getDZBHeaderView();
}
