package m3;

/** R8's string-concatenation outline. */
public final class StringHelper {

    public static String concat(String first, String second) {
        return first + second;
    }
}
