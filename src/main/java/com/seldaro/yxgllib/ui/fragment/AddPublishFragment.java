/*
 * Screen with a text box and a send button that publishes the typed text for the current account.
 * addSendBox builds the two controls into any layout and sends the publish request to the given
 * handler. This fragment calls it with video id 0 and its own handler. On reply it closes the
 * progress dialog; it then pops itself off the back stack on success, or shows a network error
 * toast otherwise.
 */
package com.seldaro.yxgllib.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seldaro.blzz.R;
import com.seldaro.yxgl.communication.HttpHelper;

import CSProtocol.CSProto;
import unnamed.AppManager;
import unnamed.BaseFragment;

/**
 * A text box and a send button: the text is published as a post, which becomes a feed.
 */
public class AddPublishFragment extends BaseFragment {

    /**
     * Adds the text box and the send button to a layout; a video id other than 0 posts a comment
     * of that video.
     */
    static void addSendBox(final BaseFragment fragment, final Handler handler, LinearLayout layout, final int videoId) {
        final EditText input = new EditText(fragment.getActivity());
        input.setHint(R.string.publish_hint);
        layout.addView(input);
        Button send = new Button(fragment.getActivity());
        send.setText(R.string.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showProgressDialog(R.string.loading);
                // The text is sent exactly as typed, even when it is empty.
                HttpHelper.send(handler, HttpHelper.CMD_PUBLISH, CSProto.PublishCS.newBuilder()
                        .setUin(AppManager.getInstance().getAccountManager().getUin())
                        .setText(input.getText().toString()).setVideoId(videoId).build(),
                        CSProto.PublishSC.parser());
                // The box is cleared as soon as the request is queued, before any reply, so the
                // typed text is gone even if the send fails.
                input.setText("");
            }
        });
        layout.addView(send);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Video id 0 makes a plain post rather than a comment on a video.
        addSendBox(this, mHandler, layout, 0);
        mRoot = layout;
        return layout;
    }

    @Override
    public void handleHttpResponse(Message msg) {
        removeProgressDialog();
        // The && evaluates checkNetworkMsg before the cast. A MSG_FAIL message holds an Integer in
        // obj, not a PublishSC.
        if (checkNetworkMsg(msg) && ((CSProto.PublishSC) msg.obj).getRet().getNumber() == 1) {
            getFragmentManager().popBackStack();
        } else {
            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
