// Stands in for Firebase Auth's token refresher state (merged under this name).
package h8;

import android.os.Handler;
import android.util.Log;

public final class d_2 {
    public static final Logger e = new Logger("TokenRefresher");

    /** Wall-clock time of the next refresh, in ms. */
    public volatile long a;
    /** Retry delay, in s. */
    public long b;
    public Handler c;
    public Runnable d;

    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void e(String message) {
            Log.v(tag, message);
        }
    }
}
