// Stands in for okio's ByteString as merged under this name: immutable bytes, with their text once known.
package bytes;

public final class ByteBlock {
    public final byte[] data;
    public String utf8;

    public ByteBlock(byte[] data) {
        this.data = data;
    }
}
