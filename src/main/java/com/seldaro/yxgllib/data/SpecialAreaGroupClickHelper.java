package com.seldaro.yxgllib.data;

import android.content.Context;

import com.seldaro.yxgllib.utils.IntentForwardUtils;

import java.util.List;

import CSProtocol.CSProto;

public class SpecialAreaGroupClickHelper {

    /**
     * A group that a plugin info names starts that plugin; any other group, or a plugin that is
     * not installed, opens the group screen.
     */
    public static void onGroupClick(Context context, CSProto.GroupItem groupItem, int gameId,
                                    List<CSProto.GamePluginInfo> pluginInfos) {
        for (CSProto.GamePluginInfo info : pluginInfos) {
            if (info.getGroupId() == groupItem.getGroupId()
                    && AppEnginePlugin.getInstance().startPlugin(info.getPackageName())) {
                return;
            }
        }
        IntentForwardUtils.gotoSplecialGroupActivity(context, groupItem.getName(), gameId,
                groupItem.getGroupId());
    }
}
