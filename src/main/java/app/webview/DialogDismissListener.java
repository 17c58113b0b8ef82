/*
 * Dismisses the dialog on any click; both switch branches do the same thing, so every action code
 * gives the same result.
 */
package app.webview;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int action;

    public DialogDismissListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (action) {
            case 0:
                dialog.dismiss();
                break;

            default:
                dialog.dismiss();
                break;
        }

    }

}
