package statusbar;

import android.view.Window;

/** Switches a window's status bar to dark icons and back. */
public interface StatusBarStyler {
    void setStatusBarDarkMode(Window window, boolean dark);
}
