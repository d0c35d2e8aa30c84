/*
 * Wraps the header view given by the app config in a scroll view and shows it.
 */
package com.seldaro.yxgllib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.seldaro.yxgl.engine.AppEngine;

import unnamed.BaseFragment;

/**
 * The game's special area: the header view its config gives.
 */
public class SpecialAreaFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        // A ScrollView takes a single child, so the header view is the whole content of the page.
        scroll.addView(AppEngine.getInstance().getAppConfig().getDZBHeaderView());
        mRoot = scroll;
        return scroll;
    }
}
