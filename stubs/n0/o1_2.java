// Stands in for AndroidX's WindowInsetsCompat.Impl (merged under this name).
package n0;

import android.view.WindowInsets;

public class o1_2 {
    private final WindowInsets insets;

    public o1_2(WindowInsets insets) {
        this.insets = insets;
    }

    /** Whether the insets are consumed. */
    public boolean m() {
        return insets.isConsumed();
    }
}
