/*
 * Shows the configured splash image, starts a family reload, and one second later replaces itself
 * with the configured main fragment.
 */
package com.seldaro.yxgllib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldaro.yxgl.engine.AppEngine;

import unnamed.AppManager;
import unnamed.BaseFragment;

/**
 * Shows the game's splash while the family loads, then the game's main fragment.
 */
public class SplashFragment extends BaseFragment {

    /**
     * Milliseconds the splash stays up.
     */
    private static final long SPLASH_TIME = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView splash = new ImageView(getActivity());
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageResource(AppEngine.getInstance().getAppConfig().getDefaultSpalshDrawable());
        // The reload answer goes to the engine's common handler, not to this fragment, so it can
        // land after the splash is gone.
        AppManager.getInstance().getFamilyManager().reload();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the switch if the fragment was detached during the delay, when its
                // activity may be gone.
                if (isAdded()) {
                    getBaseActivity().replaceFragment(AppEngine.getInstance().getAppConfig().getMainFragment(), null);
                }
            }
        }, SPLASH_TIME);
        mRoot = splash;
        return splash;
    }
}
