package app.webview;

import android.content.DialogInterface;
import android.widget.Button;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final androidx.appcompat.app.i_2 dialog;

    public DialogShowListener(WebActivity activity, androidx.appcompat.app.i_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        int mode = WebActivity.MODE_SONIC_WITH_OFFLINE_CACHE;
        androidx.appcompat.app.i_2 alert = this.dialog;
        Button positiveButton = alert.c(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alert.c(DialogInterface.BUTTON_NEGATIVE);
        Button neutralButton = alert.c(DialogInterface.BUTTON_NEUTRAL);

        WebActivity.setEqualWeight(positiveButton);

        WebActivity.setEqualWeight(negativeButton);

        WebActivity.setEqualWeight(neutralButton);
    }

}
