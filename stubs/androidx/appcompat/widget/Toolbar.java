// Stands in for AppCompat's Toolbar: its menu view, menu providers and menu callback.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.view.MenuHostHelper;

import app.notification.NotificationParams;

public class Toolbar extends FrameLayout {
    public final ActionMenuView a;
    public final MenuHostHelper s0 = new MenuHostHelper();
    public m3_2 u0;
    public NotificationParams A0;

    public Toolbar(Context context) {
        super(context);
        a = new ActionMenuView(context);
    }

    /** Whether the overflow menu is showing. */
    public boolean p() {
        return a.f0 != null && a.f0.g();
    }
}
