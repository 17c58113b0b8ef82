// Stands in for AndroidX's FragmentManager.
package androidx.fragment.app;

public class FragmentManager {
    /** Whether the log tag "FragmentManager" is on at the level. */
    public static boolean isLoggingEnabled(int level) {
        return android.util.Log.isLoggable("FragmentManager", level);
    }

    /** Prepares the options menus of the fragments; this stand-in holds no fragments. */
    public void s() {
    }
}
