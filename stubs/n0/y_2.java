// Stands in for AndroidX's SoftwareKeyboardControllerCompat.Impl30 (merged under this name).
package n0;

import android.view.View;

public class y_2 {
    public final int kind;
    public View d;

    public y_2(View view, int kind) {
        this.d = view;
        this.kind = kind;
    }
}
