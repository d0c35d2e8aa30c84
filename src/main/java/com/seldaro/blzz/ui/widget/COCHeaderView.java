/*
 * Builds the home-screen header of shortcut entries and sends each tap to a destination screen.
 * Construction inflates the layout and binds the views. It then sets the two new-content markers
 * from the shared CardGroupNewManager badge counts, hides the video entry when AppEngine reports
 * video limits, and tags the two percent layouts with game and group ids. onClick dispatches on
 * the tapped view's id. Group entries open a special group screen, the two percent-layout entries
 * go through a group-item lookup with a network fallback, and the formation and video entries
 * start activities and hide their own marker. Badge counts are read only while the view is being
 * built.
 */
package com.seldaro.blzz.ui.widget;

import CSProtocol.CSProto;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldaro.blzz.R;
import com.seldaro.blzz.ui.GameCommentaryVideoActivity;
import com.seldaro.blzz.ui.fragment.FormationListActivity;
import com.seldaro.yxgl.communication.HttpHelper;
import com.seldaro.yxgl.engine.AppEngine;
import com.seldaro.yxgllib.WBApplication;
import com.seldaro.yxgllib.data.CardGroupNewManager;
import com.seldaro.yxgllib.data.GameDetailInfoManager;
import com.seldaro.yxgllib.data.SpecialAreaGroupClickHelper;
import com.seldaro.yxgllib.ui.widget.SupportPercentRelativeLayout;
import com.seldaro.yxgllib.utils.CommonUtils;
import com.seldaro.yxgllib.utils.IntentForwardUtils;

public class COCHeaderView extends LinearLayout implements View.OnClickListener {
	private LayoutInflater mInflater;

	private SupportPercentRelativeLayout mBuildingFacilities, mArms;
	private ImageView mGameNews, mArrayGonglue, mBattleArray, mLoveAccount,mHasNew,mImageViewNewTips,mRecruit,mVideo;

	/**
	 * Group ids for the two percent-layout entries. Each id is passed to setGroupId in init and
	 * also used as the CommonUtils.getGroupItem key in onClick, so the two uses must stay equal.
	 */
	public static final int BUILDING_FACILITIES = 889;
	public static final int ARMS_PROPS = 890;
	//游戏新闻
	private static final int GAME_NEWS = 1104;
	//部落茶馆
	private static final int BULUO_CHAGUAN = 1339;

	public COCHeaderView(Context context) {
		super(context);

		mInflater = LayoutInflater.from(context);

		init();
	}

	/**
	 * Both constructors bind everything through init, so the header works whether it is built in
	 * code or inflated from XML.
	 */
	public COCHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mInflater = LayoutInflater.from(context);

		init();
	}

	private void init() {
		// Inflates into this view itself, so the findViewById calls below search the layout's
		// children.
		inflate(getContext(), R.layout.coc_fragment_home_headerview, this);
		mImageViewNewTips=(ImageView) findViewById(R.id.video_new_tips);
		mGameNews = (ImageView) findViewById(R.id.gameNews);
		mArrayGonglue=(ImageView) findViewById(R.id.array_gonglue);
		mHasNew=(ImageView) findViewById(R.id.hasNew);
		// The has-new marker shows if any GroupBadge has a non-zero count. With no badge list it
		// is hidden. With a list whose counts are all zero, its visibility stays at the layout's
		// default. Example: counts [0, 2] show it, and counts [0, 0] leave it untouched.
		if(CardGroupNewManager.getInstance().getGroupbadge()!=null && CardGroupNewManager.getInstance().getGroupbadge().size()!=0){
			for (int i = 0; i < CardGroupNewManager.getInstance().getGroupbadge().size(); i++) {
				if (((CSProto.GroupBadge) CardGroupNewManager.getInstance().getGroupbadge().get(i)).getNum()!=0) {
					mHasNew.setVisibility(VISIBLE);
				}
			}
		}
		else {
			mHasNew.setVisibility(GONE);
		}
		mBuildingFacilities = (SupportPercentRelativeLayout) findViewById(R.id.buildingFacilities);
		mArms = (SupportPercentRelativeLayout) findViewById(R.id.arms);
		mLoveAccount = (ImageView) findViewById(R.id.loveAccount);  
		mRecruit=(ImageView) findViewById(R.id.teaHouse);
		mVideo = (ImageView) findViewById(R.id.video);
		
		// INVISIBLE rather than GONE keeps the video entry's space, so neighbouring entries stay
		// where they are.
		if (AppEngine.bIsVideoLimit) {//视频受限时隐藏视频入口
			mVideo.setVisibility(INVISIBLE);
		}
		else{
			mVideo.setVisibility(VISIBLE);
		}
		mGameNews.setOnClickListener(this);
		mArrayGonglue.setOnClickListener(this);
		mBuildingFacilities.setOnClickListener(this);
		mArms.setOnClickListener(this);
		mLoveAccount.setOnClickListener(this);
		mRecruit.setOnClickListener(this);
		mVideo.setOnClickListener(this);

		// Both layouts get the game id and a group id so they can resolve their group. The ids set
		// here match the keys used in onClick.
		mBuildingFacilities.setImageResource(R.drawable.coc_home_buildingfacilities_icon);
		mBuildingFacilities.setGameId(AppEngine.getInstance().getAppConfig().getGameID());
		mBuildingFacilities.setGroupId(BUILDING_FACILITIES);
		
		mArms.setImageResource(R.drawable.coc_home_arms_icon);
		mArms.setGameId(AppEngine.getInstance().getAppConfig().getGameID());
		mArms.setGroupId(ARMS_PROPS);
		// Runs last because it needs mImageViewNewTips, which is bound above.
		setVideoInfo();
	}
	
	/**
	 * Shows the video new-tips marker when any group listed in
	 * GameCommentaryVideoActivity.mGroupId has a positive new count. It never hides the marker,
	 * and it does nothing while the badge list is null or empty.
	 */
	private void setVideoInfo(){
		CardGroupNewManager manager = CardGroupNewManager.getInstance();
		if (manager.getGroupbadge() != null&&manager.getGroupbadge().size()>0) {
			for (int i = 0; i < GameCommentaryVideoActivity.mGroupId.length; i++) {				
				if (manager.getCardGroupNewNum(GameCommentaryVideoActivity.mGroupId[i])>0) {
					mImageViewNewTips.setVisibility(View.VISIBLE);
				}	
			}			
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Dispatches by view id; each of the seven entries given this listener in init has a
		// branch here.
		if (id == R.id.gameNews) {
			// Opens the special group screen for the GAME_NEWS group, with its title taken from
			// the app's string resources.
			IntentForwardUtils.gotoSplecialGroupActivity(getContext(),WBApplication.getSelf().getString(R.string.game_news),
					AppEngine.getInstance().getAppConfig().getGameID(),GAME_NEWS);
		} 
		else if (id == R.id.buildingFacilities) {
			// When the group item is not yet known, the click only asks for the game's extra info
			// through the common handler and opens nothing itself.
			CSProto.GroupItem groupItem = CommonUtils.getGroupItem(BUILDING_FACILITIES);
			if (groupItem != null) {
				SpecialAreaGroupClickHelper.onGroupClick(getContext(), groupItem,
						AppEngine.getInstance().getAppConfig().getGameID(),
						GameDetailInfoManager.getInstance().getGamePluginInfos());
			} else {
				HttpHelper.getGameExtraInfo(AppEngine.getInstance().getCommonHandler(),
						AppEngine.getInstance().getAppConfig().getGameID(), 0);
			}
		} else if (id == R.id.arms) {
			// Same lookup-or-request path as building facilities, keyed by ARMS_PROPS.
			CSProto.GroupItem groupItem = CommonUtils.getGroupItem(ARMS_PROPS);
			if (groupItem != null) {
				SpecialAreaGroupClickHelper.onGroupClick(getContext(), groupItem,
						AppEngine.getInstance().getAppConfig().getGameID(),
						GameDetailInfoManager.getInstance().getGamePluginInfos());
			} else {
				HttpHelper.getGameExtraInfo(AppEngine.getInstance().getCommonHandler(),
						AppEngine.getInstance().getAppConfig().getGameID(), 0);
			}
		}
		else if(id ==R.id.array_gonglue){
			  Intent intent = new Intent(getContext(),FormationListActivity.class);
			  getContext().startActivity(intent);
			  // Hides the marker in this view only. The manager's badge counts are not changed, so
			  // a newly built header may show it again.
			  mHasNew.setVisibility(GONE);
		}
		else if (id == R.id.loveAccount) {
			IntentForwardUtils.gotoLoveActivity(getContext(),
					AppEngine.getInstance().getAppConfig().getGameID());
		}
		else if (id == R.id.teaHouse) {
			IntentForwardUtils.gotoSplecialGroupActivity(getContext(),WBApplication.getSelf().getString(R.string.buluo_chaguan),
					AppEngine.getInstance().getAppConfig().getGameID(),BULUO_CHAGUAN);
		}
		else if (id == R.id.video) {
			// Hides the tips in this view before leaving; the shared counts are not changed here.
			mImageViewNewTips.setVisibility(View.GONE);
			getContext().startActivity(new Intent(getContext(),GameCommentaryVideoActivity.class));
		}
	}
}
