// Stands in for the Athena SDK's error log.
package fb;

import android.util.Log;

public final class LogUtil {

    public static void e(String message) {
        Log.e("Athena", String.valueOf(message));
    }
}
