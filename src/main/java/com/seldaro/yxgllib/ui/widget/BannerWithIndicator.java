/*
 * Shows one ad title at a time on a full-size banner, with a "current/total" indicator in the
 * bottom-right corner. setBannerInfoList copies the ads and jumps to the first one. Once started,
 * the inner Banner's runnable steps mCurrent forward every three seconds, wrapping to 0, until it
 * is stopped. A tap opens the current ad's url through the set activity, and does nothing without
 * one.
 */
package com.seldaro.yxgllib.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldaro.yxgllib.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import CSProtocol.CSProto;

/**
 * The home banner: it shows the ads one at a time with their position, moves on by itself while
 * auto scroll runs, and a tap opens the shown ad's url.
 */
public class BannerWithIndicator extends FrameLayout {

    /**
     * Milliseconds between steps, and also before the first step after startAutoScroll.
     */
    private static final long SCROLL_DELAY = 3000;

    private final Banner mBanner;
    private final TextView mIndicator;
    private List<CSProto.AdStruct> mAds = new ArrayList<>();
    /**
     * Index of the shown ad; it is 0 after each new list.
     */
    private int mCurrent;
    private BaseActivity mActivity;

    public BannerWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBanner = new Banner(context);
        mBanner.setGravity(Gravity.CENTER);
        mBanner.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        mBanner.setTextColor(Color.WHITE);
        addView(mBanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        mBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops taps on an empty list, where index 0 has no ad.
                if (mActivity != null && mCurrent < mAds.size()) {
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mAds.get(mCurrent).getUrl())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public Banner getBanner() {
        return mBanner;
    }

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }

    public void setBannerInfoList(List ads) {
        // The list is copied, so later changes to the caller's list do not move the banner.
        mAds = new ArrayList<CSProto.AdStruct>(ads);
        show(0);
    }

    private void show(int position) {
        mCurrent = position;
        boolean empty = mAds.isEmpty();
        mBanner.setText(empty ? "" : mAds.get(position).getTitle());
        // The third of five ads shows "3/5"; an empty list clears both texts.
        mIndicator.setText(empty ? "" : (position + 1) + "/" + mAds.size());
    }

    public class Banner extends TextView {

        private final Runnable mNext = new Runnable() {
            @Override
            public void run() {
                if (!mAds.isEmpty()) {
                    // With 3 ads the index runs 0, 1, 2, 0 and so on.
                    show((mCurrent + 1) % mAds.size());
                }
                // Reposts itself even when there are no ads, so the loop keeps running until
                // stopAutoScroll.
                postDelayed(this, SCROLL_DELAY);
            }
        };

        Banner(Context context) {
            super(context);
        }

        public void startAutoScroll() {
            // Removing first keeps a second start from running two loops at once.
            removeCallbacks(mNext);
            postDelayed(mNext, SCROLL_DELAY);
        }

        public void stopAutoScroll() {
            removeCallbacks(mNext);
        }
    }
}
