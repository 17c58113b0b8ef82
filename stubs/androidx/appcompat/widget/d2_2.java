// Stands in for AppCompat's MenuItemHoverListener (merged under this name).
package androidx.appcompat.widget;

import android.view.MenuItem;

import j.k_2;
import j.m_2;

public interface d2_2 {
    void e(k_2 menu, MenuItem item);

    void l(k_2 menu, m_2 item);
}
