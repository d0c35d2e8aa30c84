/*
 * Application subclass that publishes itself through a static field on creation and sets up the
 * image loader with its default configuration. getInstance and getSelf return the same object,
 * which is null before onCreate runs.
 */
package com.seldaro.yxgllib;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class WBApplication extends Application {

    private static WBApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static WBApplication getInstance() {
        return sInstance;
    }

    public static WBApplication getSelf() {
        return sInstance;
    }
}
