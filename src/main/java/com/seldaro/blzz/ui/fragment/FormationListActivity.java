/*
 * Shows eight formation tiles, each tied to one content group id, with a badge giving that group's
 * new-item count from CardGroupNewManager. init binds the views, attaches listeners and sets every
 * badge; onClick opens the tapped group's article list, then hides its badge and zeroes the count
 * in the manager. The view id, constant, title string and badge view for each tile are paired by
 * hand in both init and onClick, so adding a tile means updating both.
 */
package com.seldaro.blzz.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.blzz.R;
import com.seldaro.yxgl.engine.AppEngine;
import com.seldaro.yxgllib.WBApplication;
import com.seldaro.yxgllib.data.CardGroupNewManager;
import com.seldaro.yxgllib.ui.NewBaseActivity;
import com.seldaro.yxgllib.utils.IntentForwardUtils;

public class FormationListActivity extends NewBaseActivity implements View.OnClickListener {

    /**
     * Group ids sent both to CardGroupNewManager for badge counts and to IntentForwardUtils to
     * open the group.
     */
    public static final int BEN_FIVE = 892;
    public static final int BEN_SIX = 893;
    public static final int BEN_SEVEN = 894;
    public static final int BEN_EIGHT = 895;
    public static final int BEN_NINE = 896;
    public static final int BEN_TEN = 897;
    public static final int BEN_ELEVEN = 1169;
    public static final int BEN_ENTERTAINMENT = 1383;

    private ImageView mBack;
    private ImageView mFive;
    private ImageView mSix;
    private ImageView mSeven;
    private ImageView mEight;
    private ImageView mNine;
    private ImageView mTen;
    private ImageView mEleven;
    private ImageView mEntertainment;
    /**
     * Badge views, one per tile, shown only when the matching group's count is non-zero.
     */
    private TextView mFiveNum;
    private TextView mSixNum;
    private TextView mSevenNum;
    private TextView mEightNum;
    private TextView mNineNum;
    private TextView mTenNum;
    private TextView mElvenNum;
    private TextView mEntertaimentNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, which looks up every view in it.
        setContentView(R.layout.card_group_layout);
        init();
    }

    private void init() {
        mBack = (ImageView) findViewById(R.id.ivBack);
        mFive = (ImageView) findViewById(R.id.five);
        mSix = (ImageView) findViewById(R.id.six);
        mSeven = (ImageView) findViewById(R.id.seven);
        mEight = (ImageView) findViewById(R.id.eight);
        mNine = (ImageView) findViewById(R.id.nine);
        mTen = (ImageView) findViewById(R.id.ten);
        mEleven = (ImageView) findViewById(R.id.elven);
        mEntertainment = (ImageView) findViewById(R.id.entertainment);

        mFiveNum = (TextView) findViewById(R.id.fivenum);
        mSixNum = (TextView) findViewById(R.id.sixNum);
        mSevenNum = (TextView) findViewById(R.id.sevenNum);
        mEightNum = (TextView) findViewById(R.id.eightNum);
        mNineNum = (TextView) findViewById(R.id.nineNum);
        mTenNum = (TextView) findViewById(R.id.tenNum);
        mElvenNum = (TextView) findViewById(R.id.elvenNum);
        mEntertaimentNum = (TextView) findViewById(R.id.entertainmentNum);
        // The back arrow gets its own anonymous listener, so the shared onClick never handles
        // R.id.ivBack.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The eight tiles share this activity as listener and are told apart by view id in
        // onClick.
        mFive.setOnClickListener(this);
        mSix.setOnClickListener(this);
        mSeven.setOnClickListener(this);
        mEight.setOnClickListener(this);
        mNine.setOnClickListener(this);
        mTen.setOnClickListener(this);
        mEleven.setOnClickListener(this);
        mEntertainment.setOnClickListener(this);

        // Within this class badges are set only here, so counts changed elsewhere show up the next
        // time the activity is created.
        setBadgeVisble(mFiveNum, CardGroupNewManager.getInstance().getCardGroupNewNum(BEN_FIVE));
        setBadgeVisble(mSixNum, CardGroupNewManager.getInstance().getCardGroupNewNum(BEN_SIX));
        setBadgeVisble(mSevenNum, CardGroupNewManager.getInstance().getCardGroupNewNum(BEN_SEVEN));
        setBadgeVisble(mEightNum, CardGroupNewManager.getInstance().getCardGroupNewNum(BEN_EIGHT));
        setBadgeVisble(mNineNum, CardGroupNewManager.getInstance().getCardGroupNewNum(BEN_NINE));
        setBadgeVisble(mTenNum, CardGroupNewManager.getInstance().getCardGroupNewNum(BEN_TEN));
        setBadgeVisble(mElvenNum, CardGroupNewManager.getInstance().getCardGroupNewNum(BEN_ELEVEN));
        setBadgeVisble(mEntertaimentNum, CardGroupNewManager.getInstance().getCardGroupNewNum(BEN_ENTERTAINMENT));
    }

    /**
     * Any non-zero count, negatives included, is shown as text, for example 3 shows "3"; 0 uses
     * GONE so the badge also stops taking layout space.
     */
    private void setBadgeVisble(TextView newArtile, int cardGroupNewNum) {
        if (cardGroupNewNum != 0) {
            newArtile.setVisibility(View.VISIBLE);
            newArtile.setText(String.valueOf(cardGroupNewNum));
        } else {
            newArtile.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleHttpResponse(Message msg) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch matches on view id, and R.id.elven belongs to BEN_ELEVEN; the title passed
        // on is read through the application-wide context.
        if (id == R.id.five) {
            gotoGroupArticle(BEN_FIVE, WBApplication.getSelf().getString(R.string.formation_five));
            // Hiding the badge here updates the open screen at once, while setNewNumZero clears
            // the count in the manager, so init shows no badge for this group next time.
            mFiveNum.setVisibility(View.GONE);
            CardGroupNewManager.getInstance().setNewNumZero(BEN_FIVE);

        } else if (id == R.id.six) {
            gotoGroupArticle(BEN_SIX, WBApplication.getSelf().getString(R.string.formation_six));
            mSixNum.setVisibility(View.GONE);
            CardGroupNewManager.getInstance().setNewNumZero(BEN_SIX);

        } else if (id == R.id.seven) {
            gotoGroupArticle(BEN_SEVEN, WBApplication.getSelf().getString(R.string.formation_seven));
            mSevenNum.setVisibility(View.GONE);
            CardGroupNewManager.getInstance().setNewNumZero(BEN_SEVEN);

        } else if (id == R.id.eight) {
            gotoGroupArticle(BEN_EIGHT, WBApplication.getSelf().getString(R.string.formation_eight));
            mEightNum.setVisibility(View.GONE);
            CardGroupNewManager.getInstance().setNewNumZero(BEN_EIGHT);

        } else if (id == R.id.nine) {
            gotoGroupArticle(BEN_NINE, WBApplication.getSelf().getString(R.string.formation_nine));
            mNineNum.setVisibility(View.GONE);
            CardGroupNewManager.getInstance().setNewNumZero(BEN_NINE);

        } else if (id == R.id.ten) {
            gotoGroupArticle(BEN_TEN, WBApplication.getSelf().getString(R.string.formation_ten));
            mTenNum.setVisibility(View.GONE);
            CardGroupNewManager.getInstance().setNewNumZero(BEN_TEN);

        } else if (id == R.id.elven) {
            gotoGroupArticle(BEN_ELEVEN, WBApplication.getSelf().getString(R.string.formation_eleven));
            mElvenNum.setVisibility(View.GONE);
            CardGroupNewManager.getInstance().setNewNumZero(BEN_ELEVEN);

        } else if (id == R.id.entertainment) {
            gotoGroupArticle(BEN_ENTERTAINMENT, WBApplication.getSelf().getString(R.string.formation_entertaiment));
            mEntertaimentNum.setVisibility(View.GONE);
            CardGroupNewManager.getInstance().setNewNumZero(BEN_ENTERTAINMENT);

        }
    }

    /**
     * Opens the group screen with the tile's display name, the game id from the engine's app
     * config and the group id.
     */
    private void gotoGroupArticle(int groupId, String name) {
        IntentForwardUtils.gotoSplecialGroupActivity(getContext(), name, AppEngine.getInstance().getAppConfig().getGameID(), groupId);
    }
}
