package com.seldaro.yxgllib;

import android.app.Application;

public class WBApplication extends Application {

    private static WBApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static WBApplication getInstance() {
        return sInstance;
    }

    public static WBApplication getSelf() {
        return sInstance;
    }
}
