/*
 * List adapter that shows feed records. Each row is built in code as the author's nick and text,
 * followed by clickable actions. addFeeds merges a page by feed id: rows already shown are
 * replaced in place, and the rest are inserted at the top or the bottom. Clicks are forwarded to
 * the callback from setCallback, which must be set before any action is clicked.
 */
package com.seldaro.yxgllib.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldaro.blzz.R;

import java.util.ArrayList;
import java.util.List;

import CSProtocol.CSProto;
import unnamed.AdapterCallback;
import unnamed.BaseFragment;

/**
 * The feed rows, newest first: the author and the text, then the row's actions.
 */
public class FriendCircleAdapter extends BaseAdapter {

    private final BaseFragment mFragment;
    private final List<CSProto.FeedStruct> mFeeds = new ArrayList<>();
    private AdapterCallback mCallback;

    public FriendCircleAdapter(BaseFragment fragment) {
        mFragment = fragment;
    }

    public void setCallback(AdapterCallback callback) {
        mCallback = callback;
    }

    /**
     * Adds a page above (newer) or below the rows; a feed already shown is replaced.
     */
    public void addFeeds(List feeds, boolean newer) {
        // New feeds are collected first and inserted as one block, so a page keeps its own order.
        // For example, rows 7, 5 plus a page 9, 8, 7 with newer set give 9, 8, 7, 5, with 7
        // updated in place.
        List<CSProto.FeedStruct> page = new ArrayList<>();
        for (Object o : feeds) {
            CSProto.FeedStruct feed = (CSProto.FeedStruct) o;
            // The lookup is a linear scan over the current rows.
            int index = indexOf(feed.getIntVal());
            if (index >= 0) {
                mFeeds.set(index, feed);
            } else {
                page.add(feed);
            }
        }
        mFeeds.addAll(newer ? 0 : mFeeds.size(), page);
        notifyDataSetChanged();
    }

    private int indexOf(int feedId) {
        for (int i = 0; i < mFeeds.size(); i++) {
            if (mFeeds.get(i).getIntVal() == feedId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Redraws the rows of the user whose feeds changed.
     */
    public void notifyFeedChanged(int uin) {
        // The uin is not used; every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFeeds.size();
    }

    @Override
    public Object getItem(int position) {
        return mFeeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The feed id serves as the row id.
        return mFeeds.get(position).getIntVal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CSProto.FeedStruct feed = mFeeds.get(position);
        Context context = parent.getContext();
        // convertView is not reused; each call builds a new row.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // These padding values are raw pixels, not density-independent units.
        row.setPadding(16, 12, 16, 12);
        TextView text = new TextView(context);
        text.setText(feed.getUser().getNick() + "：" + feed.getText());
        row.addView(text);
        LinearLayout actions = new LinearLayout(context);
        row.addView(actions);
        // Comment and praise appear only for feeds tied to a video, meaning a video id other than
        // 0. Praise sends action code 1.
        if (feed.getVideoId() != 0) {
            addAction(actions, R.string.comment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onVideoComment(feed.getVideoId());
                }
            });
            addAction(actions, R.string.praise, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onVideoAction(feed.getVideoId(), 1);
                }
            });
        }
        int relation = feed.getUser().getRelations().getNumber();
        // Follow is offered only for relation codes 0 and 2; any other code shows no follow
        // action.
        if (relation == 0 || relation == 2) {
            addAction(actions, R.string.follow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onFollow(feed.getUser().getUin(), feed.getGroupId());
                }
            });
        }
        // The article action appears only when the article id is not 0.
        if (feed.getArticleId() != 0) {
            addAction(actions, R.string.article, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onArticle(feed.getArticleId());
                }
            });
        }
        return row;
    }

    private void addAction(LinearLayout actions, int textId, View.OnClickListener listener) {
        TextView action = new TextView(mFragment.getActivity());
        action.setText(textId);
        // The leading FF byte makes the colour fully opaque.
        action.setTextColor(0xFFE65100);
        action.setPadding(0, 8, 32, 0);
        action.setOnClickListener(listener);
        actions.addView(action);
    }
}
