package x1;

import java.util.Arrays;

/** R8's outline of String.format(format, *args) over the first count arguments. */
public final class a_2 {

    public static String q(Object[] args, int count, String format, String description) {
        return String.format(format, Arrays.copyOf(args, count));
    }
}
