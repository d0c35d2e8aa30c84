/*
 * Lists a video's comments and adds a send box below them through AddPublishFragment. A successful
 * publish answer, with return code 1, reloads the comments. It also forwards a copy of the message
 * to the parent handler if one is set.
 */
package com.seldaro.yxgllib.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldaro.blzz.R;
import com.seldaro.yxgl.communication.HttpHelper;

import CSProtocol.CSProto;

/**
 * The comments of the video named by the "VideoId" argument, with a box to post one; a posted
 * comment is handed to the parent's handler too.
 */
public class VideoCommentFragment extends ItemListFragment {

    @Override
    protected CSProto.eItemListType getListType() {
        return CSProto.eItemListType.E_ITEM_LIST_VIDEO_COMMENT;
    }

    @Override
    protected int getListId() {
        return getArguments().getInt("VideoId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTitleView.setText(R.string.comment);
        AddPublishFragment.addSendBox(this, mHandler, mLayout, getListId());
        return view;
    }

    @Override
    public void handleHttpResponse(Message msg) {
        // The base handles item list answers and removes the progress dialog; the publish check
        // below covers the other command.
        super.handleHttpResponse(msg);
        if (checkNetworkMsg(msg) && msg.arg1 == HttpHelper.CMD_PUBLISH
                && ((CSProto.PublishSC) msg.obj).getRet().getNumber() == 1) {
            requestItems();
            if (mParentHandler != null) {
                // Message.obtain(msg) makes a fresh copy, because a message already being
                // dispatched cannot be sent again.
                mParentHandler.sendMessage(Message.obtain(msg));
            }
        }
    }
}
