/*
 * Sends the notify list request with the account's uin and the notify manager's last id, and the
 * parsed response goes to the given handler.
 */
package unnamed;

import android.os.Handler;

import com.seldaro.yxgl.communication.HttpHelper;

import CSProtocol.CSProto;

public class RemindRequests {

    /**
     * Asks for the platform notifies newer than the last one held.
     */
    public static void requestRemind(Handler handler) {
        AppManager manager = AppManager.getInstance();
        HttpHelper.send(handler, HttpHelper.CMD_NOTIFY_LIST, CSProto.GetPlatNotifyListCS.newBuilder()
                .setUin(manager.getAccountManager().getUin())
                .setLastId(manager.getNotifyManager().getLastId()).build(),
                CSProto.GetPlatNotifyListSC.parser());
    }
}
