// Stands in for AppCompat's AppCompatDelegateImpl (merged under this name): its window and menu closing.
package androidx.appcompat.app;

import android.view.Window;

import j.k_2;

public class g0_2 {
    public final Window U;

    public g0_2(Window window) {
        this.U = window;
    }

    /** Tells the window callback that the action-bar menu panel closed. */
    public void s(k_2 menu) {
        Window.Callback callback = U.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
