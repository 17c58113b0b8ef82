// Stands in for okio's hex-digit decoding as merged under this name.
package hex;

public final class HexDigits {
    private HexDigits() {
    }

    public static int digitValue(char c) {
        int value = Character.digit(c, 16);
        if (value < 0 || c > 'f') {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return value;
    }
}
