// Stands in for AppCompat's AlertDialog and its Builder (R8 names i_2; the Builder also as dialog.AlertBuilder), over the platform AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final e_2 params;

        public Builder(Context context) {
            params = new e_2(context);
        }

        public Builder setIcon(int iconId) {
            params.iconId = iconId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.g = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            params.h = params.a.getText(textId);
            params.i = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            params.negativeText = params.a.getText(textId);
            params.negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            params.neutralText = params.a.getText(textId);
            params.neutralListener = listener;
            return this;
        }

        public AlertDialog create() {
            e_2 p = params;
            AlertDialog dialog = new AlertDialog(p.a);
            if (p.iconId != 0) {
                dialog.setIcon(p.iconId);
            }
            dialog.setTitle(p.title);
            if (p.g != null) {
                dialog.setMessage(p.g);
            }
            if (p.h != null) {
                dialog.setButton(BUTTON_POSITIVE, p.h, p.i);
            }
            if (p.negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, p.negativeText, p.negativeListener);
            }
            if (p.neutralText != null) {
                dialog.setButton(BUTTON_NEUTRAL, p.neutralText, p.neutralListener);
            }
            if (p.r != null) {
                ListView list = new ListView(p.a);
                list.setAdapter(new ArrayAdapter<>(p.a, android.R.layout.simple_list_item_1, p.r));
                list.setOnItemClickListener((parent, view, which, id) -> {
                    if (p.t != null) {
                        p.t.onClick(dialog, which);
                    }
                    dialog.dismiss();
                });
                dialog.setView(list);
            }
            dialog.setCancelable(p.cancelable);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
