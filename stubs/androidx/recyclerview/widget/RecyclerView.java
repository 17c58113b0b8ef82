// Stands in for AndroidX's RecyclerView: a view group and its child-detached hook.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    /** A child is detached: its layout params (which hold its view holder) are handed back. */
    public static Object I(View child) {
        return child.getLayoutParams();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
