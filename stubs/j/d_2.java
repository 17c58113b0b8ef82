// Stands in for AppCompat's CascadingMenuInfo (merged under this name): one open menu of a cascade.
package j;

public class d_2 {
    public final k_2 b;

    public d_2(k_2 menu) {
        this.b = menu;
    }
}
