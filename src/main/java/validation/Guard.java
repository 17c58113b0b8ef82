package validation;

import java.util.Objects;

/** Preconditions.checkNotNull, over Objects.requireNonNull. */
public final class Guard {
    private Guard() {}

    public static <T> T requireNonNull(T value, String message) {
        return Objects.requireNonNull(value, message);
    }
}
