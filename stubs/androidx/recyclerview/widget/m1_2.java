// Stands in for AndroidX's ViewBoundsCheck.Callback (merged under this name).
package androidx.recyclerview.widget;

import android.view.View;

public interface m1_2 {
    int d();

    int l();

    int e(View view);

    int n(View view);

    View j(int index);
}
