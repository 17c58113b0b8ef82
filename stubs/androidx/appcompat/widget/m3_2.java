// Stands in for AppCompat's Toolbar.OnMenuItemClickListener (merged under this name).
package androidx.appcompat.widget;

public interface m3_2 {
}
