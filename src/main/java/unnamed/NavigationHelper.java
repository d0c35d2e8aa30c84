/*
 * Static shortcuts that open group, list and publish pages. Where the caller gives no game id, it
 * is taken from the app's game info.
 */
package unnamed;

import android.os.Bundle;

import com.seldaro.yxgllib.ui.BaseActivity;
import com.seldaro.yxgllib.ui.fragment.AddPublishFragment;
import com.seldaro.yxgllib.ui.fragment.SpecialGroupFragment;
import com.seldaro.yxgllib.utils.IntentForwardUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationHelper {

    /**
     * Group 0 lists all of the game's articles.
     */
    public static void openStrategy(BaseActivity activity, String title) {
        IntentForwardUtils.gotoSplecialGroupActivity(activity, title,
                AppManager.getInstance().getGameInfo().getGameId(), 0);
    }

    public static void openList(BaseActivity activity, List items, String title) {
        // Built with group 0, as in openStrategy; the items are then copied into a new list under
        // the Items key.
        Bundle args = SpecialGroupFragment.newArguments(title, AppManager.getInstance().getGameInfo().getGameId(), 0);
        args.putStringArrayList("Items", new ArrayList<String>(items));
        activity.showFragment(new SpecialGroupFragment(), args);
    }

    public static void openAsk(BaseFragment fragment, int gameId) {
        fragment.getBaseActivity().showFragment(new AddPublishFragment(), null);
    }
}
