package a2;

/**
 * R8-merged holder of one object b: a ContentInfo (ContentInfoCompat's Compat31Impl), or the
 * Toolbar or ToolbarActionBar behind a menu-item click listener.
 */
public final class d_2 implements androidx.appcompat.widget.r_2, androidx.appcompat.widget.m3_2 {
    public final Object b;

    public d_2(Object b) {
        this.b = b;
    }
}
