package app.util;

/**
 * Hex digits: lower-case output digits with a shared buffer for 32-byte digests, and the value of
 * an input digit.
 */
public final class HexDigits {
    public static final char[] digits = "0123456789abcdef".toCharArray();

    /** Two characters per byte of a SHA-256 digest; callers lock it while they write. */
    public static final char[] buffer = new char[64];

    private HexDigits() {}

    public static int digitValue(char c) {
        int value = Character.digit(c, 16);
        if (value < 0 || c > 'f') {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return value;
    }
}
