// Stands in for the Athena SDK's tid helpers: a tid is the app id followed by six digits of event number.
package util;

public final class TidUtils {
    private TidUtils() {
    }

    /** The app-id part of a tid. */
    public static int namespaceOf(long tid) {
        return (int) (tid / 1_000_000L);
    }
}
