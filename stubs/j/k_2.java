// Stands in for AppCompat's MenuBuilder (merged under this name), on the framework's menu builder.
package j;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

public class k_2 extends MenuBuilder {
    public k_2(Context context) {
        super(context);
    }

    /** The root menu: this one, or for a submenu the root of its parent. */
    public k_2 k() {
        return this;
    }

    /** Closes the menu and tells its presenters. */
    public void c(boolean closeAllMenus) {
        close(closeAllMenus);
    }
}
