// Stands in for the Athena SDK's AES constants: the IV of its event data.
package ya;

import java.nio.charset.StandardCharsets;

public final class CryptoConstants {
    public static final byte[] iv = "abcdefghijk1mnop".getBytes(StandardCharsets.UTF_8);
}
