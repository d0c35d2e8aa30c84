/*
 * A ViewPager whose selectPage turns to a page, with or without the smooth scroll animation.
 */
package com.seldaro.yxgllib.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MainPager extends ViewPager {

    public MainPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectPage(int page, boolean smoothScroll) {
        setCurrentItem(page, smoothScroll);
    }
}
