// Stands in for AppCompat's ToolbarActionBar (merged under this name): the toolbar and window callback.
package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

public class n0_2 {
    public final ToolbarWidgetWrapper a;
    public final Window.Callback b;

    public n0_2(Toolbar toolbar, Window.Callback windowCallback) {
        this.a = new ToolbarWidgetWrapper(toolbar);
        this.b = windowCallback;
    }
}
