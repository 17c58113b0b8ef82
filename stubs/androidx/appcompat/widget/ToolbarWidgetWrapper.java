// Stands in for AppCompat's ToolbarWidgetWrapper: the toolbar behind an action bar.
package androidx.appcompat.widget;

public class ToolbarWidgetWrapper {
    public final Toolbar a;

    public ToolbarWidgetWrapper(Toolbar toolbar) {
        this.a = toolbar;
    }
}
