/*
 * A relative layout filled by a single image view that is scaled to fit and centred, with setters
 * for the image and for a game id and a group id.
 */
package com.seldaro.yxgllib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A group tile: an image, bound to a game and one of its groups.
 */
public class SupportPercentRelativeLayout extends RelativeLayout {

    private final ImageView mImageView;
    /**
     * Both ids are 0 until they are set.
     */
    private int mGameId;
    private int mGroupId;

    public SupportPercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    public void setGameId(int gameId) {
        mGameId = gameId;
    }

    public void setGroupId(int groupId) {
        mGroupId = groupId;
    }
}
