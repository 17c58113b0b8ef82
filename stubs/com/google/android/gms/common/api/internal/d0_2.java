// Stands in for Firebase Auth's background listener of the token refresher (merged under this name, kind 1).
package com.google.android.gms.common.api.internal;

import app.notification.NotificationParams;
import h8.d_2;

public final class d0_2 implements c_2.Listener {
    public final NotificationParams a;
    public final int b;

    public d0_2(NotificationParams refresher, int kind) {
        this.a = refresher;
        this.b = kind;
    }

    /** In the background no refresh runs; back in front, a scheduled refresh is posted again. */
    @Override
    public void onBackgroundStateChanged(boolean background) {
        d_2 refresher = (d_2) a.target;
        refresher.c.removeCallbacks(refresher.d);
        if (!background && refresher.a > 0) {
            refresher.c.postDelayed(refresher.d, Math.max(refresher.a - System.currentTimeMillis(), 0));
        }
    }
}
