// Stands in for AndroidX's CoordinatorLayout: its last window insets and status-bar background flag.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

import n0.r1_2;

public class CoordinatorLayout extends ViewGroup {
    public r1_2 W;
    public boolean a0_3;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
