// Stands in for Material's AppBarLayout: its last window insets and status-bar foreground.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import n0.r1_2;

public class AppBarLayout extends LinearLayout {
    public r1_2 i;
    public Drawable i0;

    public AppBarLayout(Context context) {
        super(context);
    }

    public int getTopInset() {
        return i != null ? i.d() : 0;
    }
}
