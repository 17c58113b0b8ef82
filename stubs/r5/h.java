// Stands in for AndroidX's SoftwareKeyboardControllerCompat.Impl20 (merged under this name).
package r5;

import android.view.View;

public class h {
    public final View view;
    public final int kind;

    public h(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }
}
