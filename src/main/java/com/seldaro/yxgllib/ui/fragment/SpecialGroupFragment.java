/*
 * Lists a group's articles under a title taken from the arguments. If the arguments carry an
 * "Items" string list, those strings fill the list and no request is sent; otherwise the base
 * class asks the server with the group list type and "GroupId". A tap on a row whose item came
 * from the server opens ArticleDetailFragment with that item's id.
 */
package com.seldaro.yxgllib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

import CSProtocol.CSProto;

/**
 * A group's article titles from the server (group 0: all of the game's articles), or the items
 * handed in; a tap on an article opens it.
 */
public class SpecialGroupFragment extends ItemListFragment {

    /**
     * Builds the arguments this fragment reads: "Title", "GameId" and "GroupId".
     */
    public static Bundle newArguments(String title, int gameId, int groupId) {
        Bundle args = new Bundle();
        args.putString("Title", title);
        args.putInt("GameId", gameId);
        args.putInt("GroupId", groupId);
        return args;
    }

    @Override
    protected CSProto.eItemListType getListType() {
        return CSProto.eItemListType.E_ITEM_LIST_GROUP;
    }

    @Override
    protected int getListId() {
        return getArguments().getInt("GroupId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTitleView.setText(getArguments().getString("Title"));
        return view;
    }

    @Override
    protected void requestItems() {
        List<String> items = getArguments().getStringArrayList("Items");
        if (items != null) {
            mAdapter.addAll(items);
        } else {
            super.requestItems();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handed-in "Items" rows add nothing to mItems, so taps on positions past mItems open
        // nothing.
        if (position < mItems.size()) {
            Bundle args = new Bundle();
            args.putInt("ArticleId", mItems.get(position).getId());
            getBaseActivity().showFragment(new ArticleDetailFragment(), args);
        }
    }
}
