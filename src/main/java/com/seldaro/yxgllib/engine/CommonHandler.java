/*
 * Processes successful replies on the looper it was built with and copies their content into
 * shared state. The extra-info reply fills the badge counts, group items, plugin infos and the
 * video limit flag, then refreshes the game badge. The family reply sets the family. Failures and
 * other commands are ignored.
 */
package com.seldaro.yxgllib.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seldaro.yxgl.communication.HttpHelper;
import com.seldaro.yxgl.engine.AppEngine;
import com.seldaro.yxgllib.data.CardGroupNewManager;
import com.seldaro.yxgllib.data.GameDetailInfoManager;
import com.seldaro.yxgllib.utils.CommonUtils;

import CSProtocol.CSProto;
import unnamed.AppManager;
import unnamed.BadgeManager;

/**
 * Handles the engine's own responses: the game's extra info and its family.
 */
public class CommonHandler extends Handler {

    public CommonHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // MSG_FAIL carries no reply, so it is dropped here before any cast.
        if (msg.what != HttpHelper.MSG_SUCCESS) {
            return;
        }
        if (msg.arg1 == HttpHelper.CMD_GAME_EXTRA_INFO) {
            // This cast matches the parser that getGameExtraInfo passes for this command.
            CSProto.GetGameExtraInfoSC info = (CSProto.GetGameExtraInfoSC) msg.obj;
            // Only a return code of 1 is applied; any other code leaves the earlier state
            // unchanged.
            if (info.getRet().getNumber() == 1) {
                CardGroupNewManager.getInstance().setGroupBadge(info.getGroupBadgeList());
                CommonUtils.setGroupItems(info.getGroupItemsList());
                GameDetailInfoManager.getInstance().setGamePluginInfos(info.getPluginInfosList());
                AppEngine.bIsVideoLimit = info.getVideoLimit();
                BadgeManager.getInstance().updateGameBadge();
            }
        } else if (msg.arg1 == HttpHelper.CMD_FAMILY) {
            CSProto.GetFamilySC family = (CSProto.GetFamilySC) msg.obj;
            if (family.getRet().getNumber() == 1) {
                AppManager.getInstance().getFamilyManager().setFamily(family.getFamily());
            }
        }
    }
}
