package app.webview;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int action;

    public DialogDismissListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        switch (action) {
            case 0:
                arg0.dismiss();
                break;

            default:
                arg0.dismiss();
                break;
        }

    }

}
