// Stands in for the Athena SDK's formatted log.
package fb;

import android.util.Log;

public final class b_2 {

    public static void d(String format, Object... args) {
        Log.d("Athena", String.format(format, args));
    }
}
