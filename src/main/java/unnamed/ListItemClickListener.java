/*
 * Handles taps on feed rows. A FeedStruct row is marked read in the feed store by its int value,
 * and its article opens only when it has a non-zero article id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.seldaro.blzz.ui.fragment.COCHomeFragment;

import CSProtocol.CSProto;

/**
 * A tap on a feed row marks it read and opens its article.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {

    private final COCHomeFragment fragment;

    public ListItemClickListener(COCHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that hold anything else are ignored.
        if (item instanceof CSProto.FeedStruct) {
            CSProto.FeedStruct feed = (CSProto.FeedStruct) item;
            AppManager.getInstance().getFeedStore().markRead(feed.getIntVal());
            // A feed with article id 0 is still marked read but opens nothing.
            if (feed.getArticleId() != 0) {
                COCHomeFragment.startArticleDetail(fragment, feed.getArticleId());
            }
        }
    }
}
