// Stands in for the Athena SDK's log.
package logging;

import android.util.Log;

public final class ErrorLog {
    private ErrorLog() {}

    public static void warn(String message) {
        Log.w("Athena", message);
    }

    public static void error(String message) {
        Log.e("Athena", message);
    }
}
