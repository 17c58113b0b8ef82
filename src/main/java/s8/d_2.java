/*
 * Reads an InputStream to its end in 4 KB chunks, holding every byte in memory, then decodes the
 * whole buffer as UTF-8 text.
 */
package s8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** R8-merged reader; kind 11 reads a stream as UTF-8 text. */
public final class d_2 {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    public String a(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        // Decoding only after all bytes are in keeps a multi-byte character from being split
        // across two chunks.
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
