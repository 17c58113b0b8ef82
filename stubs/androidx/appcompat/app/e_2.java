// Stands in for AppCompat's AlertController.AlertParams (R8 name): what an AlertDialog.Builder collects.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class e_2 {
    public final Context a;
    public int iconId;
    public CharSequence title;
    public CharSequence g;
    public CharSequence h;
    public DialogInterface.OnClickListener i;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public CharSequence[] r;
    public DialogInterface.OnClickListener t;
    public boolean cancelable = true;

    public e_2(Context context) {
        this.a = context;
    }
}
