/*
 * Lays out one equal-width title per string in a row and marks the focused one as selected, so its
 * colour state list applies. A tap moves the focus and then reports the position to the listener.
 * Item 1 can show a red dot to its right.
 */
package com.seldaro.yxgllib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldaro.blzz.R;

/**
 * A row of category titles; the focused one is selected, and item 1 may carry a badge.
 */
public class HomePageIndicator extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mListener;
    private int mFocusItem;

    public HomePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitle(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Copied to a final local so each click listener reports its own index.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(titles[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(getResources().getColorStateList(R.color.tab_text));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFocusItem(position);
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Each new set of titles starts with the first item focused.
        setFocusItem(0);
    }

    public void setOnItemClicklinstener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A position outside the children is still stored but leaves no item selected.
     */
    public void setFocusItem(int position) {
        mFocusItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public int getCurrentFousItem() {
        return mFocusItem;
    }

    public void setOneBageShow(boolean show) {
        // Needs at least two items; with fewer the call does nothing.
        if (getChildCount() > 1) {
            ((TextView) getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? R.drawable.red_dot : 0, 0);
        }
    }
}
