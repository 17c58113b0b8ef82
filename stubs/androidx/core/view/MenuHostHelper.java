// Stands in for AndroidX's MenuHostHelper: the menu providers of a menu host.
package androidx.core.view;

import java.util.concurrent.CopyOnWriteArrayList;

import n0.m_2;

public class MenuHostHelper {
    public final CopyOnWriteArrayList<m_2> d = new CopyOnWriteArrayList<>();

    /** Whether a menu provider took the selected item; the providers here take no items. */
    public boolean P() {
        return false;
    }
}
