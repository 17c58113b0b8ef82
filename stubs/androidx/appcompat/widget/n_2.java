// Stands in for AppCompat's ActionMenuPresenter (merged under this name).
package androidx.appcompat.widget;

import j.k_2;
import j.v_2;

public class n_2 {
    public v_2 e;
    public k_2 c;

    /** Whether the overflow popup is showing; this stand-in opens no overflow popup. */
    public boolean g() {
        return false;
    }
}
