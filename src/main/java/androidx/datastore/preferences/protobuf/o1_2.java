package androidx.datastore.preferences.protobuf;

import android.os.Bundle;
import android.util.Log;

import appevents.OperationalParameters;
import kotlin.Pair;

/**
 * Static helpers merged under one name: the app's log with "{}" placeholders, and the event
 * parameters of the Facebook SDK's operational data.
 */
public final class o1_2 {
    private static final String TAG = "AppTest";

    private o1_2() {
    }

    /** Logs the format at info level, with each "{}" replaced by the next argument. */
    public static void J(String format, Object... args) {
        StringBuilder text = new StringBuilder();
        int start = 0;
        int index = 0;
        int at;
        while (index < args.length && (at = format.indexOf("{}", start)) >= 0) {
            text.append(format, start, at).append(args[index++]);
            start = at + 2;
        }
        Log.i(TAG, text.append(format.substring(start)).toString());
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
