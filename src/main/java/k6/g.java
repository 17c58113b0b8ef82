/*
 * Logs the message as an error under tag k6; null becomes the text null.
 */
package k6;

import android.util.Log;

/** Error log. */
public final class g {

    public static void m(String message) {
        Log.e("k6", String.valueOf(message));
    }
}
