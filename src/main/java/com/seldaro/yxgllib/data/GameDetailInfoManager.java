/*
 * Holds the plugin descriptions from the game's extra info in a singleton. The setter keeps the
 * caller's list as given, and the list starts empty rather than null.
 */
package com.seldaro.yxgllib.data;

import java.util.ArrayList;
import java.util.List;

import CSProtocol.CSProto;

/**
 * The game's plugins, from its extra info.
 */
public class GameDetailInfoManager {

    private static final GameDetailInfoManager sInstance = new GameDetailInfoManager();

    private List<CSProto.GamePluginInfo> mGamePluginInfos = new ArrayList<>();

    public static GameDetailInfoManager getInstance() {
        return sInstance;
    }

    public List<CSProto.GamePluginInfo> getGamePluginInfos() {
        return mGamePluginInfos;
    }

    public void setGamePluginInfos(List<CSProto.GamePluginInfo> infos) {
        mGamePluginInfos = infos;
    }
}
