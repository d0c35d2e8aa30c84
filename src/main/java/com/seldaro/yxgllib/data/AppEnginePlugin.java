package com.seldaro.yxgllib.data;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the game's plugins, which are installed packages, from the context kept at init.
 */
public class AppEnginePlugin {

    private static final AppEnginePlugin sInstance = new AppEnginePlugin();

    private Context mContext;

    public static AppEnginePlugin getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns false when the plugin is not installed.
     */
    public boolean startPlugin(String packageName) {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        return true;
    }
}
