/*
 * Builds and runs the home screen: a scrolling message list whose header holds an ad banner,
 * shortcut buttons and a strip of recommended guides. onCreateView inflates the layout and posts a
 * ScheduleInitTask after 300 ms; the delayed tasks and listeners get this fragment and reach its
 * private members only through the public static accessors, for example setUpViews runs initViews,
 * which builds the header, wires the list and posts two more tasks after 400 ms. Server replies
 * come in through handleHttpResponse, which updates the recommendation cache, the banner ads and
 * the feed paging params that the accessors expose. Two UI event codes are registered when the
 * view is created and unregistered when it is destroyed.
 */
package com.seldaro.blzz.ui.fragment;

import CSProtocol.CSProto;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.seldaro.blzz.R;
import com.seldaro.blzz.ui.widget.COCHeaderView;
import com.seldaro.yxgl.communication.HttpHelper;
import com.seldaro.yxgllib.WBApplication;
import com.seldaro.yxgllib.ui.adapter.FriendCircleAdapter;
import com.seldaro.yxgllib.ui.fragment.ArticleDetailFragment;
import com.seldaro.yxgllib.ui.fragment.LoveAccountFragment;
import com.seldaro.yxgllib.ui.fragment.VideoCommentFragment;
import com.seldaro.yxgllib.ui.widget.BannerWithIndicator;
import com.seldaro.yxgllib.ui.widget.SupportPercentRelativeLayout;
import com.seldaro.yxgllib.ui.widget.msglist.MessagePage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PullMode;
import unnamed.ScheduleInitTask;
import unnamed.DelayedLoadTask;
import unnamed.ListInitTask;
import unnamed.AdapterCallback;
import unnamed.ListItemClickListener;
import unnamed.DsShowClickListener;
import unnamed.DownloadDialogListener;
import unnamed.RecommendClickListener;
import unnamed.RecommendRequestTask;
import unnamed.FeedListTask;
import unnamed.GameUtils;
import unnamed.MessageRequests;
import unnamed.RemindPageParams;
import unnamed.RemindRequests;
import unnamed.RecommendCache;
import unnamed.AppManager;
import unnamed.FragmentLifecycle;
import unnamed.GroupLauncher;
import unnamed.TaskExecutor;
import unnamed.SessionManager;
import unnamed.BaseFragment;
import unnamed.BaseHandler;
import unnamed.UIEventHandler;
import unnamed.ImageUtils;
import unnamed.NavigationHelper;
import unnamed.Logger;

/**
 * 首页fragment
 */
public class COCHomeFragment extends BaseFragment implements
        FragmentLifecycle, View.OnClickListener,
        UIEventHandler {
    /**
     * Hidden when AppManager.hideEntries is set; event 1016 can make it visible again later.
     */
    private ImageView enterGameView;
    // 首页头部Banner
    private BannerWithIndicator banner;
    // 全部攻略按钮
    private ImageView newStrategyView;
    // 精品攻略按钮
    private ImageView elitePickView;
    // 建筑设施按钮
    private SupportPercentRelativeLayout buildingFacilitiesView;
    // 兵种按钮
    private SupportPercentRelativeLayout armsView;
    // 阵容模拟器按钮
    private ImageView simulatorView;
    // 大佬阵容按钮
    private ImageView battleArrayView;
    // 招募按钮
    private ImageView recruitView;
    // 老脸问一发按钮
    private ImageView askView;
    // 首页攻略推荐
    private LinearLayout recommendArticleLayout;
    /**
     * Divider under the recommendation strip; it is always shown or hidden together with
     * recommendArticleLayout.
     */
    private View recommendArticleLine;
    /**
     * Clicks on this block go to a DsShowClickListener built with this fragment.
     */
    private RelativeLayout dsShowLayout;
    // 动态消息列表(朋友圈)
    private MessagePage messagePage;
    /**
     * Created in initList, so it stays null until the delayed init has run; handleUIEvent checks
     * it for null for that reason.
     */
    private FriendCircleAdapter adapter;

    /**
     * Reset to null on every updateRecommend, then set to the last action-type 1 item whose user
     * relation number is 4, 2 or 0.
     */
    private CSProto.RecommendStruct friendRecommend = null;

    /**
     * Filled in initViews and read again in launchGame; the picture shortcuts in onClick and
     * promptDownloadGame read whichever copy was stored last.
     */
    private CSProto.FamilyStruct familyStruct;
    /**
     * onDestroy unregisters this only when it is non-null and ignores any exception the activity
     * throws while doing so.
     */
    private BroadcastReceiver receiver;

    /**
     * Kept from onCreateView because createHeaderView runs later, from the delayed init, and needs
     * it to inflate the header.
     */
    private LayoutInflater layoutInflater;
    /**
     * Created in initViews; updateRecommend clears it, so updateRecommend needs initViews to have
     * run first.
     */
    private List articleList;// 攻略列表
    /**
     * Also created in initViews; this is the only list updateRecommend renders into the strip.
     */
    private List guideList;// 福利引导推荐列表
    /**
     * Last list passed to updateRecommend, which may be null.
     */
    private List recommendList;

    /**
     * Both params are null until a feed reply with at least one record arrives, and are replaced
     * on each such reply.
     */
    private CSProto.PageParam topPageParam;
    private CSProto.PageParam botPageParam;

    // 供unnamed包中的辅助类访问本页面的方法
    public static View getRootView(COCHomeFragment fragment) {
        // Gives back mRoot, which is null until onCreateView has inflated the layout.
        return fragment.mRoot;
    }

    public static void startVideoComment(COCHomeFragment fragment, int videoId) {
        fragment.openVideoComment(videoId);
    }

    public static void postVideoUserAction(COCHomeFragment fragment, int videoID, int action) {
        fragment.sendVideoUserAction(videoID, action);
    }

    public static void setUpViews(COCHomeFragment fragment, View root) {
        // initViews needs layoutInflater, which only onCreateView stores, so this must not run
        // before the view is created.
        fragment.initViews(root);
    }

    public static void processFeedList(COCHomeFragment fragment, List recordList) {
        // The record list must hold CSProto.FeedStruct items, because handleFeedList casts each
        // element.
        fragment.handleFeedList(recordList);
    }

    public static void attachSession(COCHomeFragment fragment) {
        fragment.attachToSession();
    }

    public static void startArticleDetail(COCHomeFragment fragment, int articleId) {
        fragment.openArticleDetail(articleId);
    }

    public static void postAction(COCHomeFragment fragment, int userId, int groupId) {
        // Sends a follow action for the given user in the given group through this fragment's
        // handler.
        fragment.requestAction(userId, groupId);
    }

    public static MessagePage getMessagePage(COCHomeFragment fragment) {
        return fragment.messagePage;
    }

    public static FriendCircleAdapter getAdapter(COCHomeFragment fragment) {
        return fragment.adapter;
    }

    public static BaseHandler getHandler(COCHomeFragment fragment) {
        return fragment.mHandler;
    }

    public static CSProto.PageParam getTopPageParam(COCHomeFragment fragment) {
        return fragment.topPageParam;
    }

    public static CSProto.PageParam getBotPageParam(COCHomeFragment fragment) {
        return fragment.botPageParam;
    }

    /**
     * Events are registered before anything is inflated, so a 1015 or 1016 message can arrive
     * before the delayed init; the event handlers null-check the views for that reason.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        registerUiEvents();
        Logger.log("devuser", "onCreate");
        layoutInflater = inflater;
        // attachToRoot is false because the returned view is attached by the fragment framework,
        // not by this call.
        mRoot = inflater.inflate(R.layout.lscs_fragment_home, container, false);
        // 延时初始化页面内容
        scheduleInit();
        applySkin();
        return mRoot;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
        // Returning null supplies no custom animation for fragment transitions.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerUiEvents in onCreateView, so each view lifetime registers the two
        // codes once and removes them once.
        unregisterUiEvents();
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            // unregisterReceiver throws if the receiver was never registered; the empty catch
            // keeps destruction going in that case.
            try {
                getBaseActivity().unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Auto scroll stops while the page is hidden and restarts in onFragmentResume.
        banner.getBanner().stopAutoScroll();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        getBaseActivity().onHomeShown();
        banner.getBanner().startAutoScroll();
    }

    @Override
    public boolean requestData() {
        // Plain refresh: reloads the family data, then asks for recommendations without forcing.
        AppManager.getInstance().getFamilyManager().reload();
        requestRecommend(false);
        return true;
    }

    @Override
    public boolean requestNewData() {
        // The remind request is sent only when the account state is 0; recommendations are then
        // requested with forcing.
        if (AppManager.getInstance().getAccountManager().getAccountState() == 0) {
            RemindRequests.requestRemind(AppManager.getInstance().getMainHandler());
        }
        requestRecommend(true);
        return true;
    }

    private void initViews(View root) {
        // The lists must exist before updateRecommend runs further down, because it clears them.
        mPageName = "HomeFragment";
        articleList = new ArrayList();
        guideList = new ArrayList();

        messagePage = (MessagePage) root.findViewById(R.id.lscs_messagepage);
        // The header is built first so the banner and the recommendation strip exist before
        // setBannerList and updateRecommend below use them.
        messagePage.addHeaderView(createHeaderView());
        messagePage.getPullToRefreshable().setOnScrollListener(
                new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        //初始化列表
        initList();
        // 初始化进入游戏TextView
        initEnterGame(root);
        // A pending login sends the default login once; the flag is cleared below, so a later
        // initViews does not send it again.
        if (AppManager.getInstance().getLoginConfig().isLoginPending()) {// 获得账号信息
            MessageRequests.sendDefaultLogin(mHandler);
        }
        // 请求提醒
        if (AppManager.getInstance().getAccountManager().getAccountState() == 0) {
            RemindRequests.requestRemind(AppManager.getInstance().getMainHandler());
        }
        AppManager.getInstance().getLoginConfig().setLoginPending(false);
        // Cached ads, cached recommendations and feed page 0 are shown at once, so the page has
        // content before any network reply.
        setBannerList(AppManager.getInstance().getAdManager().getCachedAds());
        refreshAccountInfo();
        updateRecommend(RecommendCache.getRecommendList());
        showFeedList(RemindPageParams.getFeedList(0), true);
        
        // The family may be absent for the current game, in which case familyStruct stays null.
        if (AppManager.getInstance().getFamilyManager() != null) {
        	familyStruct = AppManager.getInstance().getFamilyManager().getFamily(AppManager.getInstance().getGameInfo().getGameId());
        }
        // 延时加载
        scheduleDelayedLoad();
    }

    /**
     * Example: items of action types 1 with relation 2, 2, 3 and 4 give friendRecommend set to the
     * first item, one entry in articleList and two in guideList, and only the two guides are
     * rendered; other action types are ignored, and a null or empty list clears all and hides the
     * strip.
     */
    private void updateRecommend(List recommendList) {
        this.recommendList = recommendList;
        friendRecommend = null;
        articleList.clear();
        guideList.clear();
        if (recommendList != null && recommendList.size() > 0) {
            for (Object o : recommendList) {
                CSProto.RecommendStruct s = (CSProto.RecommendStruct) o;
                switch (s.getActionType().getNumber()) {
                    case 1:
                        CSProto.StForumUser userInfo = s.getUserInfo();
                        // When several type 1 items pass this test, each one overwrites the last,
                        // so the final one wins.
                        if (userInfo.getRelations().getNumber() == 4
                                || userInfo.getRelations().getNumber() == 2
                                || userInfo.getRelations().getNumber() == 0)
                            friendRecommend = s;
                        break;
                    case 2:
                        articleList.add(s);
                        break;
                    case 3:
                    case 4:
                        guideList.add(s);
                        break;
                }
            }
        }
        // Only the guides are drawn; articleList and friendRecommend are kept on the fragment and
        // not rendered here.
        showRecommendArticles(guideList);
    }

    /**
     * Old children are removed only on the non-empty path. When the list is empty, the layout is
     * hidden with its line and keeps its previous items until the next non-empty list replaces them.
     */
    private void showRecommendArticles(List guides) {
        if (guides.size() > 0) {
            recommendArticleLayout.removeAllViews();
            recommendArticleLayout.setVisibility(View.VISIBLE);
            recommendArticleLine.setVisibility(View.VISIBLE);
            // The index is passed so the first item gets no separator above it.
            for (int i = 0; i < guides.size(); i++)
                addRecommendItem((CSProto.RecommendStruct) guides.get(i), i);
        } else {
            recommendArticleLayout.setVisibility(View.GONE);
            recommendArticleLine.setVisibility(View.GONE);
        }
    }

    /**
     * 进入游戏键
     *
     * @param view
     */
    private void initEnterGame(View view) {
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        // The name comes from the application's string resources, not from the family data.
        tvName.setText(WBApplication.getInstance().getString(R.string.game_name));
        enterGameView = (ImageView) view.findViewById(R.id.tvEnterGame);
        // This only sets visibility; the click listener below is attached either way.
        if (AppManager.hideEntries) {
            enterGameView.setVisibility(View.GONE);
        } else {
            enterGameView.setVisibility(View.VISIBLE);
        }
        enterGameView.setOnClickListener(this);
    }

    private void addRecommendItem(final CSProto.RecommendStruct recommend, int position) {
        // getActivity is used below, so a detached fragment drops the item without adding
        // anything.
        if (recommend == null || !isAdded())
            return;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // These margins are used only for the dash images; the inflated item keeps the layout
        // params from its own layout.
        params.leftMargin = WBApplication.getInstance().getResources()
                .getDimensionPixelOffset(R.dimen.normal_padding);
        params.rightMargin = WBApplication.getInstance().getResources()
                .getDimensionPixelOffset(R.dimen.normal_padding);

        // A dash image goes before each item except the first: three guides give item, dash, item,
        // dash, item, five children in all.
        if (position != 0) {
            // The dash drawable is decoded again for each item and scaled to the screen width.
            Bitmap bitmap = BitmapFactory.decodeResource(WBApplication.getInstance()
                    .getResources(), R.drawable.dash_item);
            ImageView ivDash = new ImageView(getActivity());
            ivDash.setImageBitmap(ImageUtils.fitToWidth(GameUtils
                    .getScreenWidth(), bitmap));
            recommendArticleLayout.addView(ivDash, params);
        }

        // Inflated with the strip as parent so its layout params resolve, but not attached;
        // addView attaches it below.
        View v = getActivity().getLayoutInflater().inflate(
                R.layout.item_recommend, recommendArticleLayout, false);
        TextView tvContent = (TextView) v.findViewById(R.id.recommend_content);
        tvContent.setText(recommend.getText1());
        // Each item gets its own listener that holds this fragment and that item's recommendation.
        v.setOnClickListener(new RecommendClickListener(this, recommend));
        recommendArticleLayout.addView(v);
    }

    /**
     * 初始化动态消息列表
     */
    private void initList() {
        // The adapter holds this fragment, and the fragment is also set as the list's data source.
        adapter = new FriendCircleAdapter(this);
        messagePage.setAdapter(adapter);
        messagePage.setDataSource(this);
        // 关闭空列表提示
        messagePage.setUseEmptyView(false);
        // 不显示加载中
        messagePage.setLoadingViewEnable(false);
        // 延迟加载
        mHandler.postDelayed(new ListInitTask(this), 400L);

        // The callback and the item click listener both hold this fragment and reach it through
        // the static accessors.
        adapter.setCallback(new AdapterCallback(this));
        messagePage.setOnListViewItemClickListener(new ListItemClickListener(this));
    }

    /**
     * 设置首页头部View
     */
    private View createHeaderView() {
        // Inflated with no parent; layout params come when MessagePage adds it as a header.
        View header = layoutInflater.inflate(
                R.layout.coc_fragment_home_headerview, null, false);

        banner = (BannerWithIndicator) header.findViewById(R.id.hdqb_home_banner);
        newStrategyView = (ImageView) header.findViewById(R.id.new_gonglue);
        elitePickView = (ImageView) header.findViewById(R.id.jingpin_gonglue);
        buildingFacilitiesView = (SupportPercentRelativeLayout) header.findViewById(R.id.buildingFacilities);
        armsView = (SupportPercentRelativeLayout) header.findViewById(R.id.arms);
        battleArrayView = (ImageView) header.findViewById(R.id.battleArray);
        simulatorView = (ImageView) header.findViewById(R.id.simulator);
        recruitView = (ImageView) header.findViewById(R.id.recruit);
        askView = (ImageView) header.findViewById(R.id.ask);

        recommendArticleLayout = (LinearLayout) header
                .findViewById(R.id.recommendArticle);
        recommendArticleLine = header.findViewById(R.id.viewRecommendArticleLine);

        dsShowLayout = (RelativeLayout) header.findViewById(R.id.rel_ds_show);
        dsShowLayout.setOnClickListener(new DsShowClickListener(this));

        // The banner uses GONE and takes no space, while askView uses INVISIBLE and keeps its
        // slot, so the other buttons do not move.
        if (AppManager.hideEntries) {
            banner.setVisibility(View.GONE);
            askView.setVisibility(View.INVISIBLE);
        } else {
            banner.setVisibility(View.VISIBLE);
            askView.setVisibility(View.VISIBLE);
        }
        newStrategyView.setOnClickListener(this);
        elitePickView.setOnClickListener(this);
        buildingFacilitiesView.setOnClickListener(this);
        armsView.setOnClickListener(this);

        battleArrayView.setOnClickListener(this);
        simulatorView.setOnClickListener(this);
        recruitView.setOnClickListener(this);
        askView.setOnClickListener(this);

        // The banner is given the host activity before it receives any ad list.
        banner.setActivity(getBaseActivity());
        buildingFacilitiesView.setImageResource(R.drawable.coc_home_buildingfacilities_icon);
        // Both percent layouts get the current game id plus a group id from COCHeaderView; onClick
        // looks the same group ids up with findGroup.
        buildingFacilitiesView.setGameId(AppManager.getInstance().getGameInfo().getGameId());
        buildingFacilitiesView.setGroupId(COCHeaderView.BUILDING_FACILITIES);
        armsView.setImageResource(R.drawable.coc_home_arms_icon);
        armsView.setGameId(AppManager.getInstance().getGameInfo().getGameId());
        armsView.setGroupId(COCHeaderView.ARMS_PROPS);

        return header;
    }

    private void launchGame() {
    	// 从FamilyStruct中获取游戏的包名
        familyStruct = AppManager.getInstance().getFamilyManager().getFamily(AppManager.getInstance().getGameInfo().getGameId());
        if (familyStruct == null)
            return;
       // A null package name means no installed package matched the family's game identifier.
       String packageName = GameUtils.findInstalledPackage(getActivity(),familyStruct.getGameIdentifier());
        if (packageName == null) {
        	// 未安装游戏时提示下载
            promptDownloadGame();
        } else {
            try {
                // If no launch intent is returned or starting fails, any exception lands in the
                // catch and the download prompt is shown instead.
                startActivity(getActivity().getPackageManager()
                        .getLaunchIntentForPackage(packageName));
            } catch (Exception e) {
                e.printStackTrace();
                promptDownloadGame();
            }
        }
    }

    private void refreshAccountInfo() {
        AppManager.getInstance().getAccountManager().refreshAccount();
    }

    public void setBannerList(List adList) {
        // Calls before createHeaderView has set the banner, or with a null list, are ignored.
        if (adList == null || banner == null) {
            return;
        }
        if (AppManager.hideEntries) {
            // With hideEntries set the banner gets an empty list, so no ads show whatever was
            // passed in.
            banner.setBannerInfoList(new ArrayList());
        } else {
            banner.setBannerInfoList(adList);
        }
    }

    public void promptDownloadGame() {
        // familyStruct must be set before this is called; an empty or null URL shows no dialog.
        String gameDownloadUrl = familyStruct.getGameDownloadUrl();
        if (!TextUtils.isEmpty(gameDownloadUrl)) {
            // One listener, built with the URL, serves both buttons, and the dialog cannot be
            // dismissed by back or an outside tap.
            DownloadDialogListener listener = new DownloadDialogListener(this,
                    gameDownloadUrl);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false)
                    .setMessage(R.string.download_game_query)
                    .setPositiveButton(R.string.download, listener)
                    .setNegativeButton(R.string.cancel, listener);
            builder.create().show();
        }
    }

    private void showFeedList(List recordList, boolean bGetNewerPage) {
        // Non-empty records are added with the newer flag true; a null or empty list only limits
        // refreshing to pulling from the start.
        if (recordList != null && recordList.size() != 0) {
            adapter.addFeeds(recordList, true);
        } else {
            messagePage.setRefreshMode(PullMode.PULL_FROM_START);
        }
        // The loading view is switched off on both paths.
        messagePage.setLoadingViewEnable(false);
    }

    /**
     * Sorts the record ids into two lists by whether the feed store reports a positive count for
     * that id.
     */
    private void handleFeedList(List recordList) {
        List unReadList = new ArrayList();
        List hasReadList = new ArrayList();

        for (Object o : recordList) {
            CSProto.FeedStruct record = (CSProto.FeedStruct) o;
            // Each element is cast to CSProto.FeedStruct, so the list must hold only feed records.
            if (AppManager.getInstance().getFeedStore().getCount(record.getIntVal(), 0, true) > 0) {
                unReadList.add(record.getIntVal());
            } else {
                hasReadList.add(record.getIntVal());
            }
        }
    }

    /**
     * Linear search over the groups of the current game's family; the first group with a matching
     * id is returned, and null when the family is missing or no group matches.
     */
    private CSProto.GroupStruct findGroup(int groupId) {
        CSProto.FamilyStruct family = AppManager.getInstance().getFamilyManager()
                .getFamily(AppManager.getInstance().getGameInfo().getGameId());
        if (family != null) {
            Iterator iterator = family.getGroupsList().iterator();
            while (iterator.hasNext()) {
                CSProto.GroupStruct group = (CSProto.GroupStruct) iterator.next();
                if (group.getGroupId() == groupId) {
                    return group;
                }
            }
        }
        return null;
    }

    private void attachToSession() {
        SessionManager.getInstance().attach(this);
    }

    private void requestAction(int userId, int groupId) {
        // The action type is always follow; the group id is passed along with the user id.
        MessageRequests.sendAction(mHandler, userId, CSProto.eAction.E_ACTION_FOLLOW,
                groupId);
    }

    private void requestRecommend(boolean forceRefresh) {
        // The task runs on the shared executor; requestData passes false and requestNewData passes
        // true.
        TaskExecutor.getInstance().execute(new RecommendRequestTask(this, forceRefresh));
    }

    private void openVideoComment(int vid) {
        Bundle bundle = new Bundle();
        // The new fragment gets this fragment's handler as its parent handler, so its messages are
        // posted back here.
        bundle.putInt("VideoId", vid);
        VideoCommentFragment fragment = new VideoCommentFragment();
        fragment.setParentHandler(mHandler);
        getBaseActivity().showFragment(fragment, bundle);
    }

    private void openArticleDetail(int articleId) {
        Bundle bundle = new Bundle();
        // Built the same way as openVideoComment, but with an ArticleDetailFragment under the
        // ArticleId key.
        bundle.putInt("ArticleId", articleId);
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        fragment.setParentHandler(mHandler);
        getBaseActivity().showFragment(fragment, bundle);
    }

    private void sendVideoUserAction(int videoID, int action) {
        // The action type is always praise; the caller's action value goes through unchanged.
        MessageRequests.sendVideoAction(mHandler, videoID,
                CSProto.eVideoUserAction.E_VIDEO_USER_ACTION_PRAISE, action);
    }

    @Override
    public void onClick(View view) {
        // Each clickable header view and the enter-game button are matched by id; a click on any
        // other view does nothing.
        int viewId = view.getId();
        if (viewId == R.id.new_gonglue) {
            NavigationHelper.openStrategy(getBaseActivity(), WBApplication.getInstance().getString(R.string.new_gonglue));
        } else if (viewId == R.id.buildingFacilities) {
            CSProto.GroupStruct groupStruct = findGroup(COCHeaderView.BUILDING_FACILITIES);
            if (groupStruct != null) {
                // A click does nothing when findGroup finds no group for the current game.
                GroupLauncher.launch(getBaseActivity(), groupStruct, AppManager.getInstance().getGameInfo().getGameId());
            }
        } else if (viewId == R.id.arms) {
            CSProto.GroupStruct groupStruct = findGroup(COCHeaderView.ARMS_PROPS);
            if (groupStruct != null) {
                GroupLauncher.launch(getBaseActivity(), groupStruct, AppManager.getInstance().getGameInfo().getGameId());
            }
        } else if (viewId == R.id.jingpin_gonglue) {
            // The numeric argument picks which picture set ImageUtils takes from familyStruct, the
            // copy stored by initViews or by the last launchGame.
            List pics = ImageUtils.getPictures(familyStruct, 831);
            NavigationHelper.openList(getBaseActivity(), pics, WBApplication.getInstance().getString(R.string.jingpin_gonglue));
        } else if (viewId == R.id.battleArray) {
            List pics = ImageUtils.getPictures(familyStruct, 891);
            NavigationHelper.openList(getBaseActivity(), pics, WBApplication.getInstance().getString(R.string.boss));
        } else if (viewId == R.id.simulator) {
            String url = "http://mkln.ru/clash-of-clans/";
            if (!TextUtils.isEmpty(url))
                try {
                    Uri uri = Uri.parse(url);
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else if (viewId == R.id.recruit) {
            // The recruit page opens with no arguments bundle.
            getBaseActivity().showFragment(new LoveAccountFragment(), null);
        } else if (viewId == R.id.ask) {
            NavigationHelper.openAsk(this, AppManager.getInstance().getGameInfo().getGameId());
        } else if (viewId == R.id.tvEnterGame) {
            launchGame();
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            // The id to refresh comes in arg1; the message is dropped if the adapter does not
            // exist yet.
            case 1015: {
                int uin = msg.arg1;
                if (adapter != null) {
                    adapter.notifyFeedChanged(uin);
                }
            }
            break;
            case 1016: {
                // Event 1016 only reveals views and never hides them; with hideEntries set it does
                // nothing, and each view is null-checked because it may arrive before init.
                if (!AppManager.hideEntries) {
                    if (banner != null) {
                        banner.setVisibility(View.VISIBLE);
                    }
                    if (askView != null) {
                        askView.setVisibility(View.VISIBLE);
                    }
                    if (enterGameView != null) {
                        enterGameView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void handleBroadcast(Message msg) {
        // Code 0 refreshes the account and then the banner, codes 1 and 3 refresh only the banner,
        // and any other code is ignored.
        switch (msg.what) {
            case 0:
                refreshAccountInfo();
                setBannerList(AppManager.getInstance().getAccountManager().getAdList());
                break;
            case 1:
            case 3:
                setBannerList(AppManager.getInstance().getAccountManager().getAdList());
                break;
        }
    }

    @Override
    public void handleHttpResponse(Message msg) {
        // The progress dialog is removed for every reply, successful or not, before anything else.
        removeProgressDialog();
        if (!checkNetworkMsg(msg)) {
            // On a failed network check obj holds the command type as an Integer; only feed and
            // recommendation failures end the list load and show a toast.
            if (msg.obj != null) {
                int type = (Integer) msg.obj;
                if (type == HttpHelper.CMD_FEED
                        || type == HttpHelper.CMD_RECOMMEND) {
                    messagePage.onLoadComplete(true, false);
                    Toast.makeText(getActivity(), R.string.network_error,
                            Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }
        // On success arg1 carries the command and obj the decoded server reply, which is cast to
        // the type that command implies.
        if (msg.arg1 == HttpHelper.CMD_DEFAULT_LOGIN) {
            CSProto.DefaultLoginSC defaultLoginSC = (CSProto.DefaultLoginSC) msg.obj;

            if (defaultLoginSC != null) {
                int result = defaultLoginSC.getRet().getNumber();
                // Results 1 and 2 save the login and its ads and refresh the banner; 4, 5, 11 and
                // 12 each show their own toast; any other result is silent.
                switch (result) {
                    case 1:
                    case 2:
                        // 登录成功
                        AppManager.getInstance().getAccountManager().saveLogin(defaultLoginSC);
                        AppManager.getInstance().getAdManager().setAds(defaultLoginSC.getAdsList());

                        setBannerList(AppManager.getInstance().getAccountManager().getAdList());
                        break;
                    case 4:
                        Toast.makeText(getContext(), R.string.psw_error,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(getContext(), R.string.user_not_exist,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 11:
                        Toast.makeText(getContext(), R.string.account_exist,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 12:
                        Toast.makeText(getContext(), R.string.illegal_char,
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        } else if (msg.arg1 == HttpHelper.CMD_FOLLOW) {
            CSProto.PlatFollowUserSC platFollowUserSC = (CSProto.PlatFollowUserSC) msg.obj;
            if (platFollowUserSC != null) {
                int ret = platFollowUserSC.getRet().getNumber();
                if (ret == 1) {
                }
            }
        } else if (msg.arg1 == HttpHelper.CMD_RECOMMEND) {
            CSProto.GetRecommendDataSC recommendDataSC = (CSProto.GetRecommendDataSC) msg.obj;
            if (recommendDataSC != null) {
                // On success the refresh time and cache are stored first, so a later initViews can
                // show the cached list through RecommendCache before the strip, ads, banner and
                // flashes are updated.
                if (recommendDataSC.getRet().getNumber() == 1) {
                  MessageRequests.setRefreshTime(recommendDataSC.getRefreshTime());
                    RecommendCache.setRecommendList(recommendDataSC.getRecommendDataList());
                    updateRecommend(recommendDataSC.getRecommendDataList());
                    AppManager.getInstance().getAdManager().setAds(recommendDataSC.getAdsList());
                    setBannerList(AppManager.getInstance().getAdManager().getAds());

                    AppManager.getInstance().getFlashManager().setFlashes(recommendDataSC.getFlashsList());
                }
            }
        } else if (msg.arg1 == HttpHelper.CMD_FEED) {
            CSProto.GetFeedDataSC getFeedDataSC = (CSProto.GetFeedDataSC) msg.obj;
            if (getFeedDataSC != null) {
                if (getFeedDataSC.getRet().getNumber() == 1) {

                    // The newer-page flag from the reply goes to both the adapter and the
                    // FeedListTask.
                    boolean bNewerPage = getFeedDataSC.getBGetNewerPage();
                    List feedList = getFeedDataSC.getFeedDataList();
                    if (feedList != null && feedList.size() > 0) {
                        adapter.addFeeds(feedList, bNewerPage);
                        // Once records exist, pulling from both ends is allowed, and the stored
                        // page params are what getTopPageParam and getBotPageParam hand out for
                        // the next request.
                        messagePage.setRefreshMode(PullMode.BOTH);
                        messagePage.onLoadComplete(true, true);
                        topPageParam = getFeedDataSC.getTopPageParam();
                        botPageParam = getFeedDataSC.getBotPageParam();
                        TaskExecutor.getInstance().execute(
                                new FeedListTask(this, feedList, bNewerPage));
                        messagePage.onLoadComplete(true, true);
                    } else {
                        // A successful reply with no records finishes loading with different flags
                        // from the error paths below, which pass true then false.
                        messagePage.onLoadComplete(false, true);
                    }
                } else {
                    messagePage.onLoadComplete(true, false);
                }
            } else {
                messagePage.onLoadComplete(true, false);
            }
        }
    }

    private void registerUiEvents() {
        // Both codes are handled in handleUIEvent; registerUiEvents and unregisterUiEvents must
        // list the same codes.
        AppManager.getInstance().getEventCenter().register(1015, this);
        AppManager.getInstance().getEventCenter().register(1016, this);
    }

    private void unregisterUiEvents() {
        AppManager.getInstance().getEventCenter().unregister(1015, this);
        AppManager.getInstance().getEventCenter().unregister(1016, this);
    }

    private void scheduleDelayedLoad() {
        // 400 ms after initViews; the same delay as the ListInitTask posted from initList.
        mHandler.postDelayed(new DelayedLoadTask(this), 400L);
    }

    private void scheduleInit() {// 延迟调用加载内容的方法
        // 300 ms after onCreateView; the header and list are built only once this task has run.
        mHandler.postDelayed(new ScheduleInitTask(this), 300L);

    }
}
