/*
 * Shows the saved account and a logout button on a white column. A tap clears the stored uin,
 * account and password through the account manager, which also resets the user state, marks the
 * login pending and broadcasts the change. The page is then popped off the back stack.
 */
package com.seldaro.yxgllib.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldaro.blzz.R;

import unnamed.AppManager;
import unnamed.BaseFragment;

/**
 * The saved account and a log-out, after which the home logs in again by default.
 */
public class SettingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView account = new TextView(getActivity());
        account.setPadding(24, 24, 24, 24);
        account.setText(MineFragment.getAccountText(this));
        layout.addView(account);
        Button logout = new Button(getActivity());
        logout.setText(R.string.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().getAccountManager().logout();
                // Logout runs first, so the page returned to already reads the cleared account.
                getFragmentManager().popBackStack();
            }
        });
        layout.addView(logout);
        mRoot = layout;
        return layout;
    }
}
