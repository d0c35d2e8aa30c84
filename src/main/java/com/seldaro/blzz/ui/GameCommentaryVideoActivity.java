/*
 * Shows a screen of commentary-video groups laid out two per row, with a back button that closes
 * it. init walks three arrays in step: mGroupId, mImageResource and the game_commentary_titles
 * string array, so index k in each describes the same group. When CardGroupNewManager holds any
 * badge data, each tile also gets a new-item count looked up by its group id.
 */
package com.seldaro.blzz.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldaro.blzz.R;
import com.seldaro.blzz.ui.widget.GameCommentaryVideoView;
import com.seldaro.yxgllib.data.CardGroupNewManager;
import com.seldaro.yxgllib.ui.NewBaseActivity;

public class GameCommentaryVideoActivity extends NewBaseActivity implements
		View.OnClickListener {

	private ImageView mImageViewBack;
	private TextView mTextViewTitle;
	private LinearLayout mLinearLayoutContainer;
	/**
	 * Group ids in the same order as mImageResource; entry k here must match image k and title k.
	 */
	public static Integer[] mGroupId = { 1445, 1444, 1450, 1448, 1447, 1457,
			1449, 1451, 1446, 1452, 1453, 1454, 1456 };
	private String[] titles;

	/**
	 * 分组图标
	 */
	private Integer[] mImageResource = { R.drawable.game_commentary_img_1,
			R.drawable.game_commentary_img_2, R.drawable.game_commentary_img_3,
			R.drawable.game_commentary_img_4, R.drawable.game_commentary_img_5,
			R.drawable.game_commentary_img_6, R.drawable.game_commentary_img_7,
			R.drawable.game_commentary_img_8, R.drawable.game_commentary_img_9,
			R.drawable.game_commentary_img_10,
			R.drawable.game_commentary_img_11,
			R.drawable.game_commentary_img_12,
			R.drawable.game_commentary_img_13 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_commentary_video_activity);
		setConvertView(R.id.game_commentary_video_parent);
		init();
		applySkin();
	}

	@Override
	protected void handleHttpResponse(Message msg) {

	}

	private void init() {
		mLinearLayoutContainer = (LinearLayout) findViewById(R.id.game_commentary_video_linear_container);
		mImageViewBack = (ImageView) findViewById(R.id.ivBack);
		mTextViewTitle = (TextView) findViewById(R.id.title);
		mImageViewBack.setOnClickListener(this);
		mTextViewTitle.setText(getResources().getString(R.string.game_commentary_video));

		// Rows needed at two tiles each, rounded up: 13 images / 2.0 = 6.5, so 7 rows.
		int size = (int) Math.ceil(mImageResource.length / 2.0);
		titles = getResources().getStringArray(R.array.game_commentary_titles);
		CardGroupNewManager newManager = CardGroupNewManager.getInstance();
		boolean needShowNewTips = false;
		// Counts are only looked up when the badge collection is non-null and non-empty; otherwise
		// no row gets setNewTips.
		if (newManager.getGroupbadge() != null && newManager.getGroupbadge().size() > 0) {
			needShowNewTips = true;
		}
		for (int i = 0; i < size; i++) {
			GameCommentaryVideoView row = new GameCommentaryVideoView(this);
			// True when a right-hand partner exists; with 13 items, rows 0 to 5 fill both slots,
			// covering indexes 0 to 11.
			if (i * 2 + 1 < mImageResource.length) {
				row.setImageResource(mImageResource[i * 2],
						mImageResource[i * 2 + 1]);
				row.setGroupID(mGroupId[i * 2], mGroupId[i * 2 + 1]);
				row.setTitle(titles[i * 2], titles[i * 2 + 1]);
				if (needShowNewTips) {
					row.setNewTips(newManager.getCardGroupNewNum(mGroupId[i * 2]), newManager.getCardGroupNewNum(mGroupId[i * 2 + 1]));
				}
			} else {
				// Last row of an odd count: row 6 shows only index 12, with null for the second
				// image, id and title and 0 for its count.
				row.setImageResource(mImageResource[i * 2], null);
				row.setGroupID(mGroupId[i * 2], null);
				row.setTitle(titles[i * 2], null);
				if (needShowNewTips) {
					row.setNewTips(newManager.getCardGroupNewNum(mGroupId[i * 2]), 0);
				}
			}

			mLinearLayoutContainer.addView(row);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ivBack) {
			finish();
		}
	}
}
