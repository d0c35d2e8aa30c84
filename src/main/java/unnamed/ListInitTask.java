package unnamed;

import com.seldaro.blzz.ui.fragment.COCHomeFragment;
import com.seldaro.yxgllib.ui.widget.msglist.MessagePage;

/**
 * Asks for the first feed page; later pulls of the list ask for the page newer than the top one
 * or older than the bottom one.
 */
public class ListInitTask implements Runnable, MessagePage.OnPullListener {

    private final COCHomeFragment fragment;

    public ListInitTask(COCHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            COCHomeFragment.getMessagePage(fragment).setOnPullListener(this);
            MessageRequests.requestFeeds(COCHomeFragment.getHandler(fragment), null, true);
        }
    }

    @Override
    public void onPull(boolean fromStart) {
        MessageRequests.requestFeeds(COCHomeFragment.getHandler(fragment), fromStart
                ? COCHomeFragment.getTopPageParam(fragment) : COCHomeFragment.getBotPageParam(fragment), fromStart);
    }
}
