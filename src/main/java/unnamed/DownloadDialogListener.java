/*
 * Handles both buttons of a download prompt. The positive button asks the system to view the
 * stored url through the fragment, and any button then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.seldaro.blzz.ui.fragment.COCHomeFragment;

/**
 * The download prompt's buttons: download opens the url; both close the dialog.
 */
public class DownloadDialogListener implements DialogInterface.OnClickListener {

    private final COCHomeFragment fragment;
    private final String url;

    public DownloadDialogListener(COCHomeFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // If starting the activity fails, for instance because no activity can view the url,
            // the error is only printed and the dialog still closes.
            try {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
