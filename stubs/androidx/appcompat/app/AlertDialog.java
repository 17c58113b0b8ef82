// Stands in for AppCompat's AlertDialog and its Builder (R8 names i_2; the Builder also as dialog.AlertBuilder), over the platform AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Extends the platform AlertDialog, while AppCompat's AlertDialog extends AppCompatDialog and
 * draws its own layout.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.AlertParams params;

        public Builder(Context context) {
            params = new AlertController.AlertParams(context);
        }

        public Builder setIcon(int iconId) {
            params.mIconId = iconId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.mCancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            params.mPositiveButtonText = params.mContext.getText(textId);
            params.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            params.mNegativeButtonText = params.mContext.getText(textId);
            params.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            params.mNeutralButtonText = params.mContext.getText(textId);
            params.mNeutralButtonListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertController.AlertParams p = params;
            AlertDialog dialog = new AlertDialog(p.mContext);
            if (p.mIconId != 0) {
                dialog.setIcon(p.mIconId);
            }
            dialog.setTitle(p.mTitle);
            if (p.mMessage != null) {
                dialog.setMessage(p.mMessage);
            }
            if (p.mPositiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, p.mPositiveButtonText, p.mPositiveButtonListener);
            }
            if (p.mNegativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, p.mNegativeButtonText, p.mNegativeButtonListener);
            }
            if (p.mNeutralButtonText != null) {
                dialog.setButton(BUTTON_NEUTRAL, p.mNeutralButtonText, p.mNeutralButtonListener);
            }
            if (p.mItems != null) {
                ListView list = new ListView(p.mContext);
                // Rows use the platform simple_list_item_1 layout, not the theme's list item
                // layout that AppCompat takes.
                list.setAdapter(new ArrayAdapter<>(p.mContext, android.R.layout.simple_list_item_1, p.mItems));
                list.setOnItemClickListener((parent, view, which, id) -> {
                    if (p.mOnClickListener != null) {
                        p.mOnClickListener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                });
                dialog.setView(list);
            }
            // AppCompat also sets canceled-on-touch-outside when cancelable and passes cancel,
            // dismiss and key listeners; this stub does none of these.
            dialog.setCancelable(p.mCancelable);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
