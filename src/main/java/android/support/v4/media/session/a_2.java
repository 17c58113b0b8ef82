package android.support.v4.media.session;

import android.net.Uri;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * R8-merged static helpers.
 */
public class a_2 {
    /** As Firebase Auth's reCAPTCHA-wrapped call: the call that takes the token. */
    public final Function<String, Object> call;

    public a_2(Function<String, Object> call) {
        this.call = call;
    }

    /** Runs the wrapped call with a reCAPTCHA token. */
    public Object O(String recaptchaToken) {
        return call.apply(recaptchaToken);
    }

    /** True when {@code collection} is null or empty. */
    public static boolean h(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True when {@code collection} holds at least one element. */
    public static boolean n(Collection<?> collection) {
        return !h(collection);
    }

    /** As the LINE SDK's UriUtils.buildUri: the base with the path segments appended. */
    public static Uri buildUri(Uri baseUri, String... pathSegments) {
        Uri.Builder builder = baseUri.buildUpon();
        for (String segment : pathSegments) {
            builder.appendEncodedPath(segment);
        }
        return builder.build();
    }

    /** As the LINE SDK's UriUtils.buildParams: alternating keys and values; pairs with a null value are left out. */
    public static Map<String, String> buildParams(String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }
}
