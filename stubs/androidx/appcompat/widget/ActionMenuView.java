// Stands in for AppCompat's ActionMenuView: the toolbar's menu view and its presenter.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public n_2 f0;
    public j.i_2 h0;
    public r_2 m0;

    public ActionMenuView(Context context) {
        super(context);
    }
}
