package app.report;

import android.util.Log;

/**
 * Reports a caught error with the tag of the step that failed.
 */
public final class ErrorReporter {
    private ErrorReporter() {}

    public static void report(String tag, Throwable error) {
        Log.e(tag, "reported error", error);
    }
}
