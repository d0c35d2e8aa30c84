/*
 * Generic activity that hosts one fragment; the fragment's class name and arguments travel in the
 * starting intent. start builds that intent, and onCreate instantiates the fragment into the root
 * container.
 */
package com.seldaro.yxgllib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.seldaro.blzz.R;

/**
 * Screen that holds one lib fragment, named in its intent.
 */
public class FragmentHostActivity extends BaseActivity {

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent(context, FragmentHostActivity.class)
                .putExtra("fragment", fragment.getName()).putExtra("args", args);
        // Starting an activity from a context that is not itself an activity requires a new task,
        // or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lscs_main);
        // After recreation the fragment manager restores the fragment itself, so it is added only
        // on first creation.
        if (savedInstanceState == null) {
            replaceFragment(Fragment.instantiate(this, getIntent().getStringExtra("fragment")),
                    getIntent().getBundleExtra("args"));
        }
    }

    @Override
    public int getContianerViewId() {
        return R.id.root;
    }
}
