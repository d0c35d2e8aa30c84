/*
 * Shows a category pager with a title indicator above it. initViews fills the pager from a child
 * fragment adapter, titles the indicator from a string array and links the two through listener
 * objects. Broadcasts are first passed to every child fragment and may then switch the page or
 * clear the social badge, while EVENT_GAME from the event center toggles a badge on the indicator.
 * Registration happens in onCreateView and is undone in onDestroyView.
 */
package com.seldaro.blzz.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.seldaro.blzz.R;
import com.seldaro.yxgllib.ui.widget.HomePageIndicator;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.SocialPageChangeListener;
import unnamed.SocialItemClickListener;
import unnamed.SocialPagerAdapter;
import unnamed.AppManager;
import unnamed.UIEventHandler;
import unnamed.BadgeManager;
import unnamed.TabPagerAdapter;
import unnamed.BaseFragment;

/**
 * viewPager and pageIndicator are static, so all instances share them and the last created view
 * replaces them; onDestroyView clears them.
 */
public class COCSocialFragment extends BaseFragment implements UIEventHandler {
    private int currentPosition;

    private TabPagerAdapter pagerAdapter;

    private String[] categoryTitles;


    /**
     * Starts true; only the static accessors read or change it in this class.
     */
    private boolean selectEnabled = true;

    public static ViewPager viewPager;

    private static HomePageIndicator pageIndicator;

    public static TabPagerAdapter getSocialPagerAdapter(COCSocialFragment fragment) {
        return fragment.pagerAdapter;
    }

    /**
     * Static setters return the value they stored, so callers can use the assignment as an
     * expression.
     */
    public static int setCurrentPosition(COCSocialFragment fragment, int position) {
        fragment.currentPosition = position;
        return position;
    }

    public static boolean setSelectEnabled(COCSocialFragment fragment, boolean flag) {
        fragment.selectEnabled = flag;
        return flag;
    }

    public static boolean isSelectEnabled(COCSocialFragment fragment) {
        return fragment.selectEnabled;
    }

    private void registerUiEvents() {
        AppManager.getInstance().getEventCenter().register(BadgeManager.EVENT_GAME, this);
    }

    public static int getCurrentPosition(COCSocialFragment fragment) {
        return fragment.currentPosition;
    }

    private void unregisterUiEvents() {
        AppManager.getInstance().getEventCenter().unregister(BadgeManager.EVENT_GAME, this);
    }

    public static HomePageIndicator getPageIndicator() {
        return pageIndicator;
    }

    private void initViews() {
        // The static viewPager and pageIndicator are looked up under mRoot, so onCreateView must
        // set mRoot before this runs.
        viewPager = (ViewPager) this.mRoot.findViewById(R.id.home_view_pager);
        this.pagerAdapter = new SocialPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(this.pagerAdapter);
        this.categoryTitles = getResources().getStringArray(R.array.dzb_home_categry);
        pageIndicator = (HomePageIndicator) this.mRoot.findViewById(R.id.pagerindicator);
        pageIndicator.setTitle(this.categoryTitles);
        viewPager.setOnPageChangeListener(new SocialPageChangeListener(this));
        pageIndicator.setOnItemClicklinstener(new SocialItemClickListener(this));
        // The indicator must already be assigned here, because handleUIEvent dereferences it
        // without a null check to sync the game badge at once.
        handleUIEvent(Message.obtain(null, BadgeManager.EVENT_GAME));
    }

    @Override
    public void handleBroadcast(Message message) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null)
                    ((BaseFragment) fragment).handleBroadcast(message);
            }
            // Page switching sits inside the null check, so nothing switches when there is no
            // child list. Code 5 goes to page 1, 6 to page 3 and 7 to page 2, and each is skipped
            // when the static pager has been cleared.
            switch (message.what) {
                case 5:
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                        break;
                    }
                    break;
                case 6:
                    if (viewPager != null) {
                        viewPager.setCurrentItem(3);
                        break;
                    }
                    break;
                case 7:
                    if (viewPager != null) {
                        viewPager.setCurrentItem(2);
                        break;
                    }
                    break;
                case 12:
                    // The social badge is cleared only while the indicator has item 0 in focus.
                    if (pageIndicator != null && pageIndicator.getCurrentFousItem() == 0) {
                        BadgeManager.getInstance().clearSocialBadge();
                        break;
                    }
                    break;
            }
        }
    }

    @Override
    public void handleUIEvent(Message message) {
        switch (message.what) {
            case BadgeManager.EVENT_GAME:
                // One indicator badge is shown while the game badge count is above 0 and hidden at
                // 0.
                pageIndicator.setOneBageShow(BadgeManager.getInstance().getGameBadgeCount() > 0);
                return;
            default:
                return;
        }
    }

    @Override
    public void handleHttpResponse(Message message) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        registerUiEvents();
        this.mRoot = inflater.inflate(R.layout.social_home_page, container, false);
        initViews();
        applySkin();
        return this.mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before the statics are cleared, since handleUIEvent uses
        // pageIndicator without a null check.
        unregisterUiEvents();
        viewPager = null;
        pageIndicator = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Same reflective reset of the child fragment manager as in the main fragment, with
        // failures rethrown unchecked.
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
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returns null, so no animation object is supplied by this fragment in place of the base
        // class's.
        return null;
    }
}
