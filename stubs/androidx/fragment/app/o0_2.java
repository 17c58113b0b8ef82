// Stands in for AndroidX's FragmentManager (merged under this name).
package androidx.fragment.app;

public class o0_2 {
    /** Prepares the options menus of the fragments; this stand-in holds no fragments. */
    public void s() {
    }
}
