/*
 * Hosts a four-tab main screen where a bottom bar of clickable tab layouts drives a paging widget,
 * and the shared currentTab index doubles as the pager page number. onCreateView registers for
 * badge events and builds the views. initViews then wires the listeners, selects the home tab and
 * starts a repeating refresh timer. Badge events from the app's event center update the badge
 * views, HTTP replies arriving in handleHttpResponse feed counts back into BadgeManager, and
 * broadcasts are handled here before being forwarded to every child fragment. onDestroyView undoes
 * the registration and stops the timer, and onDetach discards the child fragment manager.
 */
package com.seldaro.blzz.ui.fragment;

import CSProtocol.CSProto;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldaro.blzz.R;
import com.seldaro.yxgl.communication.HttpHelper;
import com.seldaro.yxgllib.ui.fragment.AddPublishFragment;
import com.seldaro.yxgllib.ui.widget.MainPager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.SettingClickListener;
import unnamed.MainPageChangeListener;
import unnamed.PublishPostRunnable;
import unnamed.RefreshTimerTask;
import unnamed.MainPagerAdapter;
import unnamed.MessageRequests;
import unnamed.RemindPageParams;
import unnamed.AppManager;
import unnamed.UIEventHandler;
import unnamed.BadgeManager;
import unnamed.TabPagerAdapter;
import unnamed.BaseFragment;
import unnamed.Logger;

public class COCMainFragment extends BaseFragment implements UIEventHandler, View.OnClickListener {
    private View messageBadge;
    private View topBar;

    /**
     * Index of the selected tab: 0 home, 1 zq, 2 shop, 3 mine, set by the show methods. onClick
     * compares it with the pager's current item, so it must match the adapter's page order.
     */
    private int currentTab = 0;
    private TabPagerAdapter pagerAdapter;
    private MainPager pager;

    private RelativeLayout homeTab;
    private RelativeLayout zqTab;
    private RelativeLayout shopTab;
    private RelativeLayout mineTab;
    private RelativeLayout addTab;

    private TextView homeText;
    private TextView zqText;
    private TextView shopText;
    private TextView mineText;

    private ImageView zqBadge;
    private TextView mineBadge;
    private ImageView settingButton;
    private ImageView publishEntry;
    private TextView titleView;
    private TextView specialAreaEdit;

    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Refresh period in milliseconds: 300000 ms is five minutes between runs of the refresh task.
     */
    private final int refreshInterval = 300000;

    /**
     * Static bridges such as this one let code outside the class reach the private tab and refresh
     * methods. Each needs a non-null fragment whose views are already built.
     */
    public static void callOpenPublishPage(COCMainFragment instance) {
        instance.openPublishPage();
    }

    private void openPublishPage() {
        // Logs an analytics event, then pushes a new publish fragment onto the hosting activity
        // with no arguments.
        MobclickAgent.onEvent(getContext(), "187", "publish");
        getBaseActivity().addFragment(new AddPublishFragment(), null);
    }

    public static TabPagerAdapter getPagerAdapter(COCMainFragment mainFragment) {
        return mainFragment.pagerAdapter;
    }

    public static void callShowHomeTab(COCMainFragment instance) {
        instance.showHomeTab();
    }

    /**
     * Each show method clears the selected state of the other three tabs and their labels, selects
     * its own pair, records currentTab, sets the title and hides the publish entry. The top bar
     * always ends hidden after the final step.
     */
    private void showHomeTab() {
        topBar.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(getBaseActivity(), "112", "Home");
        this.zqTab.setSelected(false);
        this.shopTab.setSelected(false);
        this.mineTab.setSelected(false);
        this.homeTab.setSelected(true);
        this.zqText.setSelected(false);
        this.shopText.setSelected(false);
        this.mineText.setSelected(false);
        this.homeText.setSelected(true);
        this.currentTab = 0;
        // The settings button is hidden here because only the mine tab shows it.
        this.settingButton.setVisibility(View.GONE);
        this.titleView.setText(R.string.top_home_title);
        this.publishEntry.setVisibility(View.GONE);
        topBar.setVisibility(View.GONE);
    }

    public static void callShowGameTab(COCMainFragment instance) {
        instance.showGameTab();
    }

    private void showGameTab() {
        MobclickAgent.onEvent(getBaseActivity(), "112", "Game");
        this.homeTab.setSelected(false);
        this.shopTab.setSelected(false);
        this.mineTab.setSelected(false);
        this.zqTab.setSelected(true);
        this.homeText.setSelected(false);
        this.shopText.setSelected(false);
        this.mineText.setSelected(false);
        this.zqText.setSelected(true);
        this.currentTab = 1;
        // Opening the game tab hides its badge view at once and then asks BadgeManager to clear
        // the game count.
        this.zqBadge.setVisibility(View.GONE);
        this.settingButton.setVisibility(View.GONE);
        this.titleView.setText(R.string.top_zq_title);
        this.publishEntry.setVisibility(View.GONE);
        topBar.setVisibility(View.GONE);
        this.specialAreaEdit.setVisibility(View.GONE);
        BadgeManager.getInstance().clearGameBadge();
    }

    public static void callShowMessageTab(COCMainFragment instance)  {
        instance.showMessageTab();
    }

    private void showMessageTab() {
        topBar.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(getBaseActivity(), "112", "Message");
        this.homeTab.setSelected(false);
        this.zqTab.setSelected(false);
        this.mineTab.setSelected(false);
        this.shopTab.setSelected(true);
        this.homeText.setSelected(false);
        this.zqText.setSelected(false);
        this.mineText.setSelected(false);
        this.shopText.setSelected(true);
        this.currentTab = 2;
        this.settingButton.setVisibility(View.GONE);
        this.titleView.setText(R.string.top_msg_title);
        this.publishEntry.setVisibility(View.GONE);
        topBar.setVisibility(View.GONE);
    }

    public static void callShowMineTab(COCMainFragment instance) {
        instance.showMineTab();
    }

    private void showMineTab() {
        topBar.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(getBaseActivity(), "112", "Mine");
        this.homeTab.setSelected(false);
        this.zqTab.setSelected(false);
        this.shopTab.setSelected(false);
        this.mineTab.setSelected(true);
        this.homeText.setSelected(false);
        this.zqText.setSelected(false);
        this.shopText.setSelected(false);
        this.mineText.setSelected(true);
        this.currentTab = 3;
        // The mine tab is the only one that makes the settings button visible.
        this.settingButton.setVisibility(View.VISIBLE);
        this.titleView.setText(R.string.top_mine_title);
        this.publishEntry.setVisibility(View.GONE);
        topBar.setVisibility(View.GONE);
    }

    public static void callRefreshMessageRemind(COCMainFragment instance) {
        instance.refreshMessageRemind();
    }

    /**
     * Sends two remind requests over the same message list, one per remind tab. The replies come
     * back to handleHttpResponse, which tells them apart by the tab they carry.
     */
    private void refreshMessageRemind() {
        List messages = AppManager.getInstance().getMessageManager().getMessages();
        List params = RemindPageParams.getParams(2);
        List params2 = RemindPageParams.getParams(3);
        requestMessageRemind(messages, params, CSProto.eMessageRemindTab.E_MESSAGE_REMINDTAB_ORIGINAL);
        requestMessageRemind(messages, params2, CSProto.eMessageRemindTab.E_MESSAGE_REMINDTAB_FRIENDCIRCLE);
    }

    private void requestMessageRemind(List list, List list2, CSProto.eMessageRemindTab type) {
        // Paging data is used only when exactly two entries exist, and then only the first is
        // sent. A null list, or a list of one or three entries, sends null instead.
        if (list2 == null || list2.size() != 2) {
            MessageRequests.requestRemind(this.mHandler, list, type, null);
        } else {
            MessageRequests.requestRemind(this.mHandler, list, type, (CSProto.PageParam) list2.get(0));
        }
    }

    /**
     * Called in onCreateView before the layout is inflated, so an event can arrive while the views
     * are still null; the 1016 branch of handleUIEvent checks for that.
     */
    private void registerUiEvents() {
        AppManager.getInstance().getEventCenter().register(BadgeManager.EVENT_MINE, this);
        AppManager.getInstance().getEventCenter().register(BadgeManager.EVENT_GAME, this);
        AppManager.getInstance().getEventCenter().register(BadgeManager.EVENT_MESSAGE, this);
        AppManager.getInstance().getEventCenter().register(1016, this);
    }

    private void unregisterUiEvents() {
        AppManager.getInstance().getEventCenter().unregister(BadgeManager.EVENT_MINE, this);
        AppManager.getInstance().getEventCenter().unregister(BadgeManager.EVENT_GAME, this);
        AppManager.getInstance().getEventCenter().unregister(BadgeManager.EVENT_MESSAGE, this);
        AppManager.getInstance().getEventCenter().unregister(1016, this);
    }

    /**
     * Cancels any earlier timer and task first so that only one schedule runs. A cancelled Timer
     * cannot take new tasks, so a fresh one is built each time.
     */
    private void startRefreshTimer() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
        }
        this.refreshTimer = new Timer();
        this.refreshTask = new RefreshTimerTask(this);
        // With zero initial delay the task runs right away, then every refreshInterval
        // milliseconds at a fixed rate on the timer's own thread.
        this.refreshTimer.scheduleAtFixedRate(this.refreshTask, 0L, refreshInterval);
    }

    /**
     * Looks up every view, wires the click listeners and builds the pager before any tab is shown,
     * since the show methods and onClick use these fields.
     */
    protected void initViews(View view) {
        this.mPageName = "MainFragment";
        topBar = view.findViewById(R.id.topbar);
        homeText = (TextView) view.findViewById(R.id.tvHome);
        zqText = (TextView) view.findViewById(R.id.tvZq);
        shopText = (TextView) view.findViewById(R.id.tvShop);
        mineText = (TextView) view.findViewById(R.id.tvMine);
        homeTab = (RelativeLayout) view.findViewById(R.id.rel_home);
        homeTab.setOnClickListener(this);
        zqTab = (RelativeLayout) view.findViewById(R.id.rel_zq);
        zqTab.setOnClickListener(this);
        shopTab = (RelativeLayout) view.findViewById(R.id.rel_shop);
        shopTab.setOnClickListener(this);
        // In the simple version the zq and shop tabs start hidden. Event 1016 shows them again
        // only when this flag is off.
        if (AppManager.isSimpleVersion) {
            zqTab.setVisibility(View.GONE);
            shopTab.setVisibility(View.GONE);

        } else {
            zqTab.setVisibility(View.VISIBLE);
            shopTab.setVisibility(View.VISIBLE);

        }
        mineTab = (RelativeLayout) view.findViewById(R.id.rel_mine);
        mineTab.setOnClickListener(this);
        addTab = (RelativeLayout) view.findViewById(R.id.rel_add);
        addTab.setOnClickListener(this);
        zqBadge = (ImageView) view.findViewById(R.id.ivZqBadge);
        mineBadge = (TextView) view.findViewById(R.id.tvMineBadge);
        settingButton = (ImageView) view.findViewById(R.id.ivSetting);
        publishEntry = (ImageView) view.findViewById(R.id.enterpublish);
        publishEntry.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.topbartitle);
        settingButton.setOnClickListener(new SettingClickListener(this));
        specialAreaEdit = (TextView) view.findViewById(R.id.specialAreaEdit);
        topBar = view.findViewById(R.id.topbar);
        messageBadge = view.findViewById(R.id.tvMsgBadge);
        pagerAdapter = new MainPagerAdapter(this, getChildFragmentManager());
        this.pager = (MainPager) view.findViewById(R.id.pager);
        this.pager.setAdapter(this.pagerAdapter);
        // Clicking the home tab runs onClick, which selects it and calls showHomeTab. Both
        // currentTab and the pager's item are 0 at that point, so no page change is requested.
        this.homeTab.performClick();
        this.homeText.performClick();
        // The page change listener is attached after the initial selection, so that selection does
        // not pass through it.
        this.pager.setOnPageChangeListener(new MainPageChangeListener(this));
        if (AppManager.getInstance().getMessageManager().needsRefresh()) {
            BadgeManager.getInstance().setRemindFlag(1);
        }
        // User info is requested only when the user state equals 2, and the reply goes to the
        // inherited handler.
        if (AppManager.getInstance().getUserManager().getUserState() == 2) {
            MessageRequests.requestUserInfo(this.mHandler);
        }
        startRefreshTimer();
        // Badges are read once here rather than waiting for the first event: message visibility
        // directly, and the game badge by feeding a synthetic EVENT_GAME message through
        // handleUIEvent.
        updateMessageBadge();
        handleUIEvent(Message.obtain(null, BadgeManager.EVENT_GAME));
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Passes the pause on to each child fragment. The cast requires every child to extend
        // BaseFragment.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                ((BaseFragment) fragment).onFragmentPause();
            }
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Resume is forwarded to the children in the same way, with the same cast.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                ((BaseFragment) fragment).onFragmentResume();
            }
        }
    }

    @Override
    public void handleUIEvent(Message message) {
        switch (message.what) {
            case BadgeManager.EVENT_MINE:
                updateMineBadge();
                return;
            case BadgeManager.EVENT_GAME:
                updateGameBadge(BadgeManager.getInstance().getGameBadgeCount());
                return;
            case BadgeManager.EVENT_MESSAGE:
                updateMessageBadge();
                return;
            case 1016:
                // Shows the zq and shop tabs only outside the simple version and only once
                // initViews has assigned zqTab. shopTab is assumed to be set whenever zqTab is.
                if (!AppManager.isSimpleVersion && zqTab != null) {
                    zqTab.setVisibility(View.VISIBLE);
                    shopTab.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void updateMessageBadge() {
        if (this.messageBadge != null) {
            this.messageBadge.setVisibility(BadgeManager.getInstance().isMessageBadgeVisible() ? View.VISIBLE : View.GONE);
        }
    }

    private void updateMineBadge() {
        // Counts above 99 are clamped, so 150 is shown as "99". A count of 0 or below hides the
        // badge.
        int mineBadgeCount = BadgeManager.getInstance().getMineBadgeCount();
        if (mineBadgeCount > 99) {
            mineBadgeCount = 99;
        }
        if (mineBadgeCount > 0) {
            this.mineBadge.setVisibility(View.VISIBLE);
            this.mineBadge.setText(String.valueOf(mineBadgeCount));
            return;
        }
        this.mineBadge.setVisibility(View.GONE);
    }

    private void updateGameBadge(int badgeCount) {
        // Only visibility changes here; the count itself is never displayed.
        if (badgeCount > 0) {
            this.zqBadge.setVisibility(View.VISIBLE);
        } else {
            this.zqBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Event registration comes before inflation and initViews, and it is paired with the
        // unregister in onDestroyView.
        registerUiEvents();
        View view = inflater.inflate(R.layout.lscs_fragement_main, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterUiEvents();
        // Stops the periodic refresh. A new timer is started when the view is created again.
        this.refreshTimer.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the support library Fragment's private child fragment manager field through
        // reflection, so getChildFragmentManager builds a new one if the fragment is attached
        // again. If the field is absent or cannot be set, the failure is rethrown unchecked.
        try {
            Field declaredField = Fragment.class.getDeclaredField("mChildFragmentManager");
            declaredField.setAccessible(true);
            declaredField.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public void onClick(View view) {
        // Marks the clicked view selected before dispatch, including the add button and the
        // publish entry.
        view.setSelected(true);
        switch (view.getId()) {
            case R.id.rel_add:
                // Publishing starts through a runnable posted 100 ms later on the inherited
                // handler. currentTab is not changed, so the pager stays on its page.
                this.mHandler.postDelayed(new PublishPostRunnable(this, view), 100L);
                break;
            case R.id.rel_home:
                showHomeTab();
                break;
            case R.id.rel_mine:
                showMineTab();
                break;
            case R.id.rel_shop:
                showMessageTab();
                break;
            case R.id.rel_zq:
                showGameTab();
                break;
        }
        // The publish entry is hidden after every click, whichever view was tapped.
        this.publishEntry.setVisibility(View.GONE);
        // The pager is moved only when the chosen tab differs from its current page, so tapping
        // the open tab again requests no change.
        if (this.currentTab != this.pager.getCurrentItem()) {
            this.pager.selectPage(this.currentTab, false);
        }
    }

    @Override
    public void handleBroadcast(Message message) {
        // Codes 0 and 1 re-request the message reminds, and 5, 6 and 7 return the pager to page 0
        // when it exists. Every message, handled or not, is then forwarded to each non-null child.
        switch (message.what) {
            case 0:
            case 1:
                refreshMessageRemind();
                break;
            case 5:
            case 6:
            case 7:
                if (this.pager != null) {
                    this.pager.setCurrentItem(0);
                    break;
                }
                break;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null)
                    ((BaseFragment) fragment).handleBroadcast(message);
            }
        }
    }

    @Override
    public void handleHttpResponse(Message message) {
        // Replies pass only if checkNetworkMsg accepts them. arg1 names the command, and a ret
        // number of 1 is taken as success.
        if (checkNetworkMsg(message)) {
            if (message.arg1 == HttpHelper.CMD_RECOMMEND) {
                CSProto.GetRecommendDataSC getRecommendDataSC = (CSProto.GetRecommendDataSC) message.obj;
                if (getRecommendDataSC != null && getRecommendDataSC.getRet().getNumber() == 1) {
                    MessageRequests.setRefreshTime(getRecommendDataSC.getRefreshTime());
                }
            } else if (message.arg1 == HttpHelper.CMD_MESSAGE_REMIND) {
                CSProto.GetMessageRemindSC getMessageRemindSC = (CSProto.GetMessageRemindSC) message.obj;
                if (getMessageRemindSC != null && getMessageRemindSC.getRet().getNumber() == 1) {
                    // An original-tab count is stored even when it is 0, which resets that count.
                    // A friend-circle count is stored only when positive, so a reply of 0 leaves
                    // the previous value.
                    if (getMessageRemindSC.getEMsgRemindTab() == CSProto.eMessageRemindTab.E_MESSAGE_REMINDTAB_ORIGINAL) {
                        int num = getMessageRemindSC.getNum();
                        Logger.log("oskar", "orginalNum = " + num);
                        BadgeManager.getInstance().setOriginalCount(num);
                    } else if (getMessageRemindSC.getEMsgRemindTab() == CSProto.eMessageRemindTab.E_MESSAGE_REMINDTAB_FRIENDCIRCLE) {
                        int num = getMessageRemindSC.getNum();
                        Logger.log("oskar", "friendCircle = " + num);
                        if (num > 0) {
                            BadgeManager.getInstance().setFriendCircleCount(num);
                        }
                    }
                }
            } else if (message.arg1 == HttpHelper.CMD_NOTIFY_LIST) {
                CSProto.GetPlatNotifyListSC getPlatNotifyListSC = (CSProto.GetPlatNotifyListSC) message.obj;
                if (getPlatNotifyListSC != null) {
                    Logger.log("oskar", "messagecenter count : " + getPlatNotifyListSC.getNotifysCount());
                    // The notify count and entries are recorded only when the list is non-empty.
                    if (getPlatNotifyListSC.getNotifysCount() > 0) {
                        BadgeManager.getInstance().setNotifyCount(getPlatNotifyListSC.getNotifysCount());
                        AppManager.getInstance().getNotifyManager().addNotifies(getPlatNotifyListSC.getNotifysList());
                    }
                }
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }
}
