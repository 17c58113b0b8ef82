// Stands in for AndroidX's OnApplyWindowInsetsListener (merged under this name).
package n0;

import android.view.View;

public interface r_2 {
    r1_2 f(View view, r1_2 insets);
}
