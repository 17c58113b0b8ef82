/*
 * On a long press in the activity's WebView, offers a save or cancel menu when the touched element
 * is an image or linked image, handing the image URL to DialogClickListener2.
 */
package app.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import prod.app_jl999tlbf4.com.R;

public final class ImageLongClickListener implements View.OnLongClickListener {

    public final WebActivity activity;

    public ImageLongClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(final View v) {
        final WebView.HitTestResult result = activity.webView.getHitTestResult();
        switch (result.getType()) {
            case WebView.HitTestResult.IMAGE_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                String url = result.getExtra();
                final String[] options = {
                        activity.getString(R.string.save_image),
                        activity.getString(R.string.cancel)
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                DialogClickListener2 listener = new DialogClickListener2(activity, url, 0);

                AlertController.AlertParams params = builder.params;
                params.mItems = options;
                params.mOnClickListener = listener;
                builder
                        .create()
                        .show();
                break;
            // Editable text returns false so the default long-press handling, such as text
            // selection, still runs; any other hit type returns true to consume the press.
            case WebView.HitTestResult.EDIT_TEXT_TYPE:
                break;
            default:
                return true;
        }
        // Image hits also reach this false, so the press is not consumed even after the menu is
        // shown.
        return false;
    }

}
