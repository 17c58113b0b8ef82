/*
 * Charset constants for the SDK's text; DEFAULT is the same UTF-8 instance.
 */
package app.apk.signing;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets {

    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset DEFAULT = UTF_8;

    private Charsets() {
    }
}
