// Stands in for AndroidX's WindowInsetsCompat (merged under this name), over the framework's insets.
package n0;

import android.view.WindowInsets;

import java.util.Objects;

public class r1_2 {
    private final WindowInsets insets;
    public final o1_2 a;

    public r1_2(WindowInsets insets) {
        this.insets = insets;
        this.a = new o1_2(insets);
    }

    /** The top system-window inset. */
    public int d() {
        return insets.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof r1_2 && Objects.equals(insets, ((r1_2) o).insets);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(insets);
    }
}
