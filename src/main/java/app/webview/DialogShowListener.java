/*
 * Once the dialog is shown, gives its positive, negative and neutral buttons equal weight through
 * WebActivity.setEqualWeight. This has to happen on show, because an AlertDialog's buttons exist
 * only after it is created; the stored dialog is used rather than the callback argument, and the
 * activity argument is not kept.
 */
package app.webview;

import android.content.DialogInterface;
import android.widget.Button;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogShowListener(WebActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        androidx.appcompat.app.AlertDialog alert = this.dialog;
        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button neutralButton = alert.getButton(DialogInterface.BUTTON_NEUTRAL);

        WebActivity.setEqualWeight(positiveButton);

        WebActivity.setEqualWeight(negativeButton);

        WebActivity.setEqualWeight(neutralButton);
    }

}
