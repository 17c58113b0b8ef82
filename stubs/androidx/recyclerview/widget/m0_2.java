// Stands in for AndroidX's RecyclerView.LayoutManager (merged under this name): the width, paddings and children of its RecyclerView.
package androidx.recyclerview.widget;

import android.view.View;

public class m0_2 {
    public RecyclerView a;
    public int n;

    public m0_2(RecyclerView recyclerView) {
        this.a = recyclerView;
        this.n = recyclerView.getWidth();
    }

    public int E() {
        return a.getPaddingLeft();
    }

    public int F() {
        return a.getPaddingRight();
    }

    public View u(int index) {
        return a.getChildAt(index);
    }
}
