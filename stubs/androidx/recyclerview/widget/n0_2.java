// Stands in for AndroidX's RecyclerView.LayoutParams (merged under this name): margins and decor insets.
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.ViewGroup;

public class n0_2 extends ViewGroup.MarginLayoutParams {
    public final Rect b = new Rect();

    public n0_2(int width, int height) {
        super(width, height);
    }
}
