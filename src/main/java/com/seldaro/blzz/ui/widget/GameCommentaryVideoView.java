/*
 * Shows a row of two video group tiles, each with an image and a count label, and opens the chosen
 * group's screen on tap. After construction the host fills the tiles through setImageResource,
 * setGroupID, setTitle and setNewTips. onClick reads the stored ids and titles, so these should be
 * set before a tap can happen. A tap hides that tile's count and opens the group screen with the
 * stored title and the game id. It also zeroes that group's new count in the shared
 * CardGroupNewManager, but only if badges were present when the view was built.
 */
package com.seldaro.blzz.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldaro.blzz.R;
import com.seldaro.yxgl.engine.AppEngine;
import com.seldaro.yxgllib.data.CardGroupNewManager;
import com.seldaro.yxgllib.utils.IntentForwardUtils;

public class GameCommentaryVideoView extends LinearLayout implements View.OnClickListener{
	
	private LayoutInflater mInflater;
	private ImageView mImageView1,mImageView2;
	private TextView mTextView1,mTextView2;
	private Integer mGroupId1,mGroupId2;
	private String mTitle1,mTitle2;
	private CardGroupNewManager mCardGroupNewManager;
	/**
	 * Snapshot taken in init. Badges loaded after construction are not seen, so taps then skip
	 * zeroing the counts.
	 */
	private boolean mHasBadges=false;

	public GameCommentaryVideoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public GameCommentaryVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public GameCommentaryVideoView(Context context) {
		super(context);

		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(getContext());

		inflate(getContext(), R.layout.game_commentary_video_item, this);

		mImageView1 = (ImageView) findViewById(R.id.game_commentary_video_item_linear_image_1);
		mImageView2 = (ImageView) findViewById(R.id.game_commentary_video_item_linear_image_2);
		mTextView1=(TextView) findViewById(R.id.game_commentary_video_item_text_1);
		mTextView2=(TextView) findViewById(R.id.game_commentary_video_item_text_2);

		mImageView1.setOnClickListener(this);
		mImageView2.setOnClickListener(this);

		mCardGroupNewManager = CardGroupNewManager.getInstance();

		if (mCardGroupNewManager.getGroupbadge() != null&&mCardGroupNewManager.getGroupbadge().size()>0) {
			mHasBadges=true;
		}

	}


	/**
	 * A null resource hides that image as INVISIBLE, which keeps the tile's space so the other
	 * tile stays in place. Passing null for the second shows a single tile.
	 */
	public void setImageResource(Integer res1,Integer res2) {
		//绑定图片
		if(res1!=null){
			mImageView1.setImageResource(res1);
		}
		else{
			mImageView1.setVisibility(View.INVISIBLE);
		}
		if (res2!=null) {
			mImageView2.setImageResource(res2);
		}
		else{
			mImageView2.setVisibility(View.INVISIBLE);
		}
		
	}
	// 绑定GroupID
	public void setGroupID(Integer groupId1,Integer groupId2) {
		mGroupId1 = groupId1;
		mGroupId2 = groupId2;
	}
	// 绑定标题
	public void setTitle(String title1,String title2) {
		mTitle1 = title1;
		mTitle2 = title2;
	}
	/**
	 * Only positive counts are shown. Zero or a negative value leaves the label as it was and
	 * never hides it. Example: setNewTips(3, 0) shows "3" on the first tile and leaves the second
	 * untouched.
	 */
	public void setNewTips(int num1,int num2) {
		if (num1 > 0) {
			mTextView1.setText(String.valueOf(num1));
			mTextView1.setVisibility(View.VISIBLE);
		}
		if (num2 > 0) {
			mTextView2.setText(String.valueOf(num2));
			mTextView2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game_commentary_video_item_linear_image_1:
			mTextView1.setVisibility(View.GONE);
			if(mHasBadges){
				mCardGroupNewManager.setNewNumZero(mGroupId1);
			}			
			IntentForwardUtils.gotoSplecialGroupActivity(
					getContext(), mTitle1,AppEngine.getInstance().getAppConfig().getGameID(),mGroupId1);
			break;
			
		case R.id.game_commentary_video_item_linear_image_2:
			// The second tile acts only when a group id was bound, so setGroupID(id, null) makes
			// its tap do nothing.
			if(mGroupId2!=null){
				mTextView2.setVisibility(View.GONE);
				if(mHasBadges){
					mCardGroupNewManager.setNewNumZero(mGroupId2);
				}			
				IntentForwardUtils.gotoSplecialGroupActivity(
						getContext(), mTitle2,AppEngine.getInstance().getAppConfig().getGameID(),mGroupId2);
			}
			break;
		default:
			break;
		}
	}

}
