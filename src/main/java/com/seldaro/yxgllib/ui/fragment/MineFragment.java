/*
 * Shows the saved account in a text view and registers with the session manager. Broadcast 0,
 * which the account manager sends on each login save and each logout, rewrites the text.
 * getAccountText is shared with SettingFragment.
 */
package com.seldaro.yxgllib.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldaro.blzz.R;

import unnamed.AppManager;
import unnamed.BaseFragment;
import unnamed.SessionManager;

/**
 * The saved account, shown again when the login changes.
 */
public class MineFragment extends BaseFragment {

    private TextView mAccountView;

    static String getAccountText(BaseFragment fragment) {
        String account = AppManager.getInstance().getAccountManager().getAccount();
        // An empty stored account, which is the default when none is saved, gives the no-account
        // string; otherwise the account is formatted into the account string.
        return account.isEmpty() ? fragment.getString(R.string.no_account)
                : fragment.getString(R.string.account, account);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAccountView = new TextView(getActivity());
        mAccountView.setPadding(24, 24, 24, 24);
        mAccountView.setText(getAccountText(this));
        SessionManager.getInstance().attach(this);
        mRoot = mAccountView;
        return mAccountView;
    }

    @Override
    public void handleBroadcast(Message msg) {
        // The null check covers a broadcast that arrives before the view exists.
        if (msg.what == 0 && mAccountView != null) {
            mAccountView.setText(getAccountText(this));
        }
    }
}
