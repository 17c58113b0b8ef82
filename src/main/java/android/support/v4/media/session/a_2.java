package android.support.v4.media.session;

import java.util.Collection;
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
}
