package app.log;

import android.util.Log;

/**
 * Error log of the app's own code.
 */
public final class Logger {
    private static final String TAG = "app";

    private Logger() {}

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
