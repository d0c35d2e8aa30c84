/*
 * Lists the game's love accounts: the list id sent to the server is the game id itself, and the
 * header shows a fixed string resource.
 */
package com.seldaro.yxgllib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldaro.blzz.R;

import CSProtocol.CSProto;

/**
 * The game's love accounts.
 */
public class LoveAccountFragment extends ItemListFragment {

    @Override
    protected CSProto.eItemListType getListType() {
        return CSProto.eItemListType.E_ITEM_LIST_LOVE_ACCOUNT;
    }

    @Override
    protected int getListId() {
        return getGameId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set after super builds the view, since mTitleView exists only from then on.
        mTitleView.setText(R.string.love_account);
        return view;
    }
}
