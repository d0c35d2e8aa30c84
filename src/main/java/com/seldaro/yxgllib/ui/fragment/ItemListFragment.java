/*
 * Builds a title above a list, asks the server for one list of items when the view is made, and
 * fills the list from the answer. Subclasses pick the list through getListType and getListId, and
 * may override showItems, requestItems or onItemClick. The game id comes from the "GameId"
 * argument, or else from the app config. The answer comes back through the base fragment's handler
 * into handleHttpResponse, which shows items only when the command is the item list and the return
 * code is 1. mItems keeps the items in the adapter's order, so a row position maps to its item.
 */
package com.seldaro.yxgllib.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldaro.yxgl.communication.HttpHelper;
import com.seldaro.yxgl.engine.AppEngine;

import java.util.ArrayList;
import java.util.List;

import CSProtocol.CSProto;
import unnamed.BaseFragment;

/**
 * A titled list of the server's items of one kind: a group's articles, an article, a video's
 * comments or the love accounts.
 */
public abstract class ItemListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Stays null unless setParentHandler is called.
     */
    protected Handler mParentHandler;
    protected LinearLayout mLayout;
    protected TextView mTitleView;
    protected ArrayAdapter<String> mAdapter;
    /**
     * After showItems this is in the same order as the adapter rows, so row i is mItems.get(i).
     */
    protected final List<CSProto.ItemStruct> mItems = new ArrayList<>();

    protected abstract CSProto.eItemListType getListType();

    protected abstract int getListId();

    public void setParentHandler(Handler handler) {
        mParentHandler = handler;
    }

    protected int getGameId() {
        Bundle args = getArguments();
        // An argument bundle with no "GameId" key, or no bundle at all, falls back to the
        // configured game id; a stored 0 is still used as it is.
        return args != null && args.containsKey("GameId") ? args.getInt("GameId")
                : AppEngine.getInstance().getAppConfig().getGameID();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = new LinearLayout(getActivity());
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(Color.WHITE);
        mTitleView = new TextView(getActivity());
        mTitleView.setTextSize(18);
        mTitleView.setPadding(24, 16, 24, 16);
        mLayout.addView(mTitleView);
        ListView list = new ListView(getActivity());
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        // A height of 0 with a weight of 1 lets the list take all the height left under the title.
        mLayout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // The answer arrives later through the handler, so the adapter already exists when
        // showItems runs.
        requestItems();
        mRoot = mLayout;
        return mLayout;
    }

    protected void requestItems() {
        // The answer is parsed with GetItemListSC's parser and comes back to this fragment's
        // mHandler.
        HttpHelper.send(mHandler, HttpHelper.CMD_ITEM_LIST, CSProto.GetItemListCS.newBuilder()
                .setType(getListType()).setGameId(getGameId()).setId(getListId()).build(),
                CSProto.GetItemListSC.parser());
    }

    @Override
    public void handleHttpResponse(Message msg) {
        // The dialog is removed for every response, whether or not it is the item list answer.
        removeProgressDialog();
        if (checkNetworkMsg(msg) && msg.arg1 == HttpHelper.CMD_ITEM_LIST) {
            CSProto.GetItemListSC answer = (CSProto.GetItemListSC) msg.obj;
            // Any other return code leaves the list as it was.
            if (answer.getRet().getNumber() == 1) {
                showItems(answer.getItemsList());
            }
        }
    }

    protected void showItems(List<CSProto.ItemStruct> items) {
        mItems.clear();
        mItems.addAll(items);
        mAdapter.clear();
        for (CSProto.ItemStruct item : items) {
            // Row text is the text alone if the title is empty, the title alone if the text is
            // empty, and otherwise the title, a blank line, then the text; title "A" and text "B"
            // give "A\n\nB".
            mAdapter.add(item.getTitle().isEmpty() ? item.getText()
                    : item.getText().isEmpty() ? item.getTitle() : item.getTitle() + "\n\n" + item.getText());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
