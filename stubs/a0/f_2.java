// Stands in for AndroidX's CoordinatorLayout.LayoutParams (merged under this name): the child's behavior.
package a0;

import android.view.ViewGroup;

public class f_2 extends ViewGroup.MarginLayoutParams {
    public Object a;

    public f_2(int width, int height) {
        super(width, height);
    }
}
