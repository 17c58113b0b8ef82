package app.config;

import java.nio.charset.StandardCharsets;

/**
 * Defaults of the AES/CBC pair in {@code Wrapper(byte[])}.
 */
public final class CryptoDefaults {
    /// The 16-byte IV; the same literal as the matching cipher pair in MultiAdapter(ByteArray).
    public static final byte[] IV = "abcdefghijk1mnop".getBytes(StandardCharsets.US_ASCII);

    private CryptoDefaults() {}
}
