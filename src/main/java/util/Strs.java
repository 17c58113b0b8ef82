package util;

/**
 * Null-safe string checks. The app's files call them under several names (Strs, StringUtil,
 * Strings, StringUtils, TextChecks); their imports point here.
 */
public final class Strs {
    private Strs() {}

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean contains(CharSequence s, CharSequence search) {
        return s != null && search != null && s.toString().contains(search);
    }
}
