/*
 * Each click starts the commentary video activity, using the home fragment's activity as the
 * context. The clicked view is not used.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.seldaro.blzz.ui.GameCommentaryVideoActivity;
import com.seldaro.blzz.ui.fragment.COCHomeFragment;

/**
 * The masters' show opens the commentary videos.
 */
public class DsShowClickListener implements View.OnClickListener {

    private final COCHomeFragment fragment;

    public DsShowClickListener(COCHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), GameCommentaryVideoActivity.class));
    }
}
