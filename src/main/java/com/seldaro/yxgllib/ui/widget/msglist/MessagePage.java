/*
 * A list view that turns touch over-scrolls into page loads. An over-scroll upward past the top
 * calls pull(true), which asks the data source for new data and tells the pull listener. One past
 * the bottom calls pull(false), which is allowed only while the mode is BOTH. A loading flag
 * blocks further pulls until onLoadComplete clears it, and a footer shows the loading text during
 * a load if it is enabled.
 */
package com.seldaro.yxgllib.ui.widget.msglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldaro.blzz.R;

import unnamed.FragmentLifecycle;
import unnamed.PullMode;

/**
 * A message list with headers that loads by pulls: pulling past the top asks the data source for
 * new data and the pull listener for the newer page; pulling past the bottom, while the refresh
 * mode allows both, asks for the older page.
 */
public class MessagePage extends ListView {

    public interface OnPullListener {
        void onPull(boolean fromStart);
    }

    private final TextView mLoadingView;
    private FragmentLifecycle mDataSource;
    private OnPullListener mPullListener;
    private PullMode mRefreshMode = PullMode.BOTH;
    private boolean mLoadingViewEnable = true;
    private boolean mLoading;
    /**
     * Whether the load in flight came from the top; onLoadComplete needs it to tell a top refresh
     * from an older page.
     */
    private boolean mLoadingFromStart;

    public MessagePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingView = new TextView(context);
        mLoadingView.setText(R.string.loading);
        mLoadingView.setGravity(Gravity.CENTER);
        mLoadingView.setVisibility(GONE);
        // Added as a non-selectable footer, hidden until a load starts.
        addFooterView(mLoadingView, null, false);
    }

    public AbsListView getPullToRefreshable() {
        return this;
    }

    public void setDataSource(FragmentLifecycle dataSource) {
        mDataSource = dataSource;
    }

    public void setOnPullListener(OnPullListener listener) {
        mPullListener = listener;
    }

    public void setUseEmptyView(boolean use) {
        if (!use) {
            setEmptyView(null);
        }
    }

    public void setLoadingViewEnable(boolean enable) {
        mLoadingViewEnable = enable;
        // Visible only while the footer is enabled and a load is running.
        mLoadingView.setVisibility(enable && mLoading ? VISIBLE : GONE);
    }

    public void setOnListViewItemClickListener(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setRefreshMode(PullMode mode) {
        mRefreshMode = mode;
    }

    public void pull(boolean fromStart) {
        // Returns while a load runs, and for bottom pulls once the mode is not BOTH.
        if (mLoading || (!fromStart && mRefreshMode != PullMode.BOTH)) {
            return;
        }
        mLoading = true;
        mLoadingFromStart = fromStart;
        // Reapplies the current setting so the footer shows now that mLoading is true.
        setLoadingViewEnable(mLoadingViewEnable);
        if (fromStart && mDataSource != null) {
            mDataSource.requestNewData();
        }
        if (mPullListener != null) {
            mPullListener.onPull(fromStart);
        }
    }

    /**
     * Ends the load. An older page that came back empty ends the pulls from the bottom.
     */
    public void onLoadComplete(boolean hasMore, boolean success) {
        // Only a successful bottom load with nothing more switches the mode, so later bottom pulls
        // return early; a failed load keeps them open.
        if (success && !hasMore && mLoading && !mLoadingFromStart) {
            mRefreshMode = PullMode.PULL_FROM_START;
        }
        mLoading = false;
        setLoadingViewEnable(mLoadingViewEnable);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (isTouchEvent && deltaY != 0) {
            // Each touch move that over-scrolls calls pull, and the loading flag drops the
            // repeats.
            pull(deltaY < 0);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
