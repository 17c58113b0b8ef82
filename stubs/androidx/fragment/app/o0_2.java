// Stands in for AndroidX's FragmentManager (merged under this name).
package androidx.fragment.app;

public class o0_2 {
    /** isLoggingEnabled: whether the log tag "FragmentManager" is on at the level. */
    public static boolean H(int level) {
        return android.util.Log.isLoggable("FragmentManager", level);
    }

    /** Prepares the options menus of the fragments; this stand-in holds no fragments. */
    public void s() {
    }
}
