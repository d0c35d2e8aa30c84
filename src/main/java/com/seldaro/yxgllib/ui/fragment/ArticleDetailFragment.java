/*
 * Shows an article as an item list, asking the server by the article list type and the "ArticleId"
 * argument, then titling the page from the first item.
 */
package com.seldaro.yxgllib.ui.fragment;

import java.util.List;

import CSProtocol.CSProto;

/**
 * The article named by the "ArticleId" argument.
 */
public class ArticleDetailFragment extends ItemListFragment {

    @Override
    protected CSProto.eItemListType getListType() {
        return CSProto.eItemListType.E_ITEM_LIST_ARTICLE;
    }

    @Override
    protected int getListId() {
        return getArguments().getInt("ArticleId");
    }

    @Override
    protected void showItems(List<CSProto.ItemStruct> items) {
        super.showItems(items);
        // An empty answer leaves the title blank.
        if (!items.isEmpty()) {
            mTitleView.setText(items.get(0).getTitle());
        }
    }
}
