/*
 * Builds the start-up statistics request from the configured game id, the package name of the
 * engine's context and the build's version code. It needs AppEngine.init to have run first,
 * because the engine's context and config are null until then.
 */
package com.seldaro.yxgl.data;

import com.seldaro.blzz.BuildConfig;
import com.seldaro.yxgl.engine.AppEngine;

import CSProtocol.CSProto;

public class StatisticsDataManager {

    /**
     * What the app reports at start: game id, package and version.
     */
    public static CSProto.PlatStatisticsCS getStatistics() {
        AppEngine engine = AppEngine.getInstance();
        return CSProto.PlatStatisticsCS.newBuilder()
                .setGameId(engine.getAppConfig().getGameID())
                .setPackageName(engine.getContext().getPackageName())
                .setVersion(BuildConfig.VERSION_CODE)
                .build();
    }
}
