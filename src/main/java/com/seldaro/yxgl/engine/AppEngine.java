package com.seldaro.yxgl.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.seldaro.yxgl.communication.HttpHelper;

/**
 * Holds the game's config, the handler of the engine's own responses and the settings.
 */
public class AppEngine {

    /**
     * Set from the game's extra info: true hides the video entries.
     */
    public static boolean bIsVideoLimit = false;

    private static final AppEngine sInstance = new AppEngine();

    private Context mContext;
    private AppConfigBase mAppConfig;
    private Handler mCommonHandler;
    private Settings mSettings;

    public static AppEngine getInstance() {
        return sInstance;
    }

    /**
     * Keeps the three and asks the server once for the game's extra info.
     */
    public void init(Context context, AppConfigBase appConfig, Handler commonHandler) {
        mContext = context.getApplicationContext();
        mAppConfig = appConfig;
        mCommonHandler = commonHandler;
        mSettings = new Settings(mContext);
        HttpHelper.getGameExtraInfo(commonHandler, appConfig.getGameID(), 0);
    }

    public Context getContext() {
        return mContext;
    }

    public AppConfigBase getAppConfig() {
        return mAppConfig;
    }

    public Handler getCommonHandler() {
        return mCommonHandler;
    }

    public Settings getSettings() {
        return mSettings;
    }

    /**
     * Stored settings of the engine.
     */
    public static class Settings {

        private final SharedPreferences mPrefs;

        Settings(Context context) {
            mPrefs = context.getSharedPreferences("engine_settings", Context.MODE_PRIVATE);
        }

        public int getAppVersion() {
            return mPrefs.getInt("app_version", 0);
        }

        public void setAppVersion(int version) {
            mPrefs.edit().putInt("app_version", version).apply();
        }

        /**
         * 0 uses the release server, any other value the test server.
         */
        public int getTestServerUrlType() {
            return mPrefs.getInt("test_server_url_type", 0);
        }

        public void setTestServerUrlType(int type) {
            mPrefs.edit().putInt("test_server_url_type", type).apply();
        }
    }
}
