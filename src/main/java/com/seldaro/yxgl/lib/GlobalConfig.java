/*
 * Detects a debuggable build from the FLAG_DEBUGGABLE bit in the engine context's application
 * info; AppEngine.init must have run first.
 */
package com.seldaro.yxgl.lib;

import android.content.pm.ApplicationInfo;

import com.seldaro.yxgl.engine.AppEngine;

public class GlobalConfig {

    /**
     * True only for a debuggable build.
     */
    public static boolean isDev() {
        ApplicationInfo info = AppEngine.getInstance().getContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
