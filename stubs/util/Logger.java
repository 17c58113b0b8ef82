// Stands in for the Athena SDK's log: writes to the Android log under the tag "Athena".
package util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Athena";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void logError(Exception e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
