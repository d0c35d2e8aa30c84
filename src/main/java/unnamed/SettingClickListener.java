/*
 * Click handler that, on each click, asks the main fragment's activity to show a new settings
 * fragment with no arguments.
 */
package unnamed;

import android.view.View;

import com.seldaro.blzz.ui.fragment.COCMainFragment;
import com.seldaro.yxgllib.ui.fragment.SettingFragment;

public class SettingClickListener implements View.OnClickListener {

    private final COCMainFragment fragment;

    public SettingClickListener(COCMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getBaseActivity().showFragment(new SettingFragment(), null);
    }
}
