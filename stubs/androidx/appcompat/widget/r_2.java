// Stands in for AppCompat's ActionMenuView.OnMenuItemClickListener (merged under this name).
package androidx.appcompat.widget;

public interface r_2 {
}
