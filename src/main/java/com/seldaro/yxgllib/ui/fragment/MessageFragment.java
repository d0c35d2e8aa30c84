/*
 * Shows the text of every held notify in a plain list, rebuilding the rows from the notify manager
 * when the view is made and on every onFragmentResume.
 */
package com.seldaro.yxgllib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import CSProtocol.CSProto;
import unnamed.AppManager;
import unnamed.BaseFragment;

/**
 * The platform notifies held, shown again each time the page shows.
 */
public class MessageFragment extends BaseFragment {

    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        // Fills the list at once rather than waiting for the first resume.
        onFragmentResume();
        mRoot = list;
        return list;
    }

    @Override
    public void onFragmentResume() {
        // onFragmentResume can run before any view exists; the null adapter check skips it then.
        if (mAdapter != null) {
            mAdapter.clear();
            // getNotifies hands back a copy taken under its lock, so the loop does not see
            // notifies added while it runs.
            for (CSProto.NotifyStruct notify : AppManager.getInstance().getNotifyManager().getNotifies()) {
                mAdapter.add(notify.getText());
            }
        }
    }
}
