/*
 * Declares an emoji input container that adds nothing to LinearLayout. Both constructors call an
 * empty init, so it lays out its children as a plain LinearLayout.
 */
package com.seldaro.yxgllib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class InputEmojiView extends LinearLayout {

	private LayoutInflater mInfalter;

	public InputEmojiView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public InputEmojiView(Context context) {
		super(context);

		init();
	}

	private void init() {

	}
}
