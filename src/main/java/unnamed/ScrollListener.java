package unnamed;

import android.widget.AbsListView;

/**
 * Pauses image loading while the list scrolls or flings, as chosen, and resumes it when idle.
 */
public class ScrollListener implements AbsListView.OnScrollListener {

    private final ThemeUtils themeUtils;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public ScrollListener(ThemeUtils themeUtils, boolean pauseOnScroll, boolean pauseOnFling) {
        this.themeUtils = themeUtils;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            themeUtils.resumeImageLoading();
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL ? pauseOnScroll : pauseOnFling) {
            themeUtils.pauseImageLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
