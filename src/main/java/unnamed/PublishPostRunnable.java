/*
 * Deferred action for the add button. It always clears the button's selected state, then opens the
 * publish page only if the main fragment is still added.
 */
package unnamed;

import android.view.View;

import com.seldaro.blzz.ui.fragment.COCMainFragment;

/**
 * Opens the publish page and releases the add button.
 */
public class PublishPostRunnable implements Runnable {

    private final COCMainFragment fragment;
    private final View view;

    public PublishPostRunnable(COCMainFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        // Done before the check so that the button is released even when the fragment is gone.
        view.setSelected(false);
        if (fragment.isAdded()) {
            COCMainFragment.callOpenPublishPage(fragment);
        }
    }
}
