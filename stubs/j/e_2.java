// Stands in for AppCompat's CascadingMenuPopup (merged under this name): its handler and open menus.
package j;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public final Handler f;
    public final List<d_2> v = new ArrayList<>();

    public e_2(Handler handler) {
        this.f = handler;
    }
}
