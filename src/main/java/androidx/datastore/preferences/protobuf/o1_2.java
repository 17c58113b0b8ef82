package androidx.datastore.preferences.protobuf;

import android.os.Bundle;
import android.util.Log;

import appevents.OperationalParameters;
import kotlin.Pair;

/**
 * The app's log (R8-merged statics): messages with SLF4J-style "{}" placeholders; and the event
 * parameters of the Facebook SDK's operational data.
 */
public final class o1_2 {
    static final String TAG = "AppTest";

    private o1_2() {}

    /** Info. */
    public static void I(String message) {
        Log.i(TAG, message);
    }

    /** Info; each "{}" takes the next argument, in order. */
    public static void J(String format, Object... args) {
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = format.indexOf("{}", from);
            if (at < 0) break;
            sb.append(format, from, at).append(arg);
            from = at + 2;
        }
        Log.i(TAG, sb.append(format.substring(from)).toString());
    }

    /** Warning. */
    public static void v(String message) {
        Log.w(TAG, message);
    }

    /** Warning with the throwable's stack. */
    public static void w(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    /** Adds the parameter to the event's bundle, made when there is none, and returns both holders. */
    public static Pair<Bundle, OperationalParameters> f(String key, String value, Bundle bundle,
            OperationalParameters operationalParameters) {
        Bundle params = bundle == null ? new Bundle() : bundle;
        params.putString(key, value);
        return new Pair<>(params, operationalParameters);
    }

    /** The parameter from the operational data, else from the bundle. */
    public static Object F(String key, Bundle bundle, OperationalParameters operationalParameters) {
        Object value = operationalParameters == null ? null : operationalParameters.parameters.get(key);
        if (value == null && bundle != null) {
            value = bundle.get(key);
        }
        return value;
    }
}
