/*
 * Opens the page of one group for a game, taking the group's name and id from the protocol struct.
 */
package unnamed;

import com.seldaro.yxgllib.ui.BaseActivity;
import com.seldaro.yxgllib.utils.IntentForwardUtils;

import CSProtocol.CSProto;

public class GroupLauncher {

    public static void launch(BaseActivity activity, CSProto.GroupStruct group, int gameId) {
        IntentForwardUtils.gotoSplecialGroupActivity(activity, group.getGroupName(), gameId, group.getGroupId());
    }
}
