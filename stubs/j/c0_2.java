// Stands in for AppCompat's SubMenuBuilder (merged under this name): a submenu with its parent.
package j;

import android.content.Context;

public class c0_2 extends k_2 {
    public final k_2 z;

    public c0_2(Context context, k_2 parentMenu) {
        super(context);
        this.z = parentMenu;
    }

    @Override
    public k_2 k() {
        return z.k();
    }
}
