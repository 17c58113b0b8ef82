// Stands in for AppCompat's cascading-menu hover runnable (merged under this name).
package j;

import app.notification.NotificationParams;

public final class c_2 implements Runnable {
    public final int a;
    public final NotificationParams b;
    public final d_2 c;
    public final m_2 d;
    public final k_2 e;

    public c_2(int kind, NotificationParams listener, d_2 next, m_2 item, k_2 menu) {
        this.a = kind;
        this.b = listener;
        this.c = next;
        this.d = item;
        this.e = menu;
    }

    /** Closes the menu cascaded after the hovered one, then opens the hovered item's submenu. */
    @Override
    public void run() {
        if (c != null) {
            c.b.c(true);
        }
        if (d != null && d.isEnabled() && d.hasSubMenu()) {
            e.performIdentifierAction(d.getItemId(), 4);
        }
    }
}
