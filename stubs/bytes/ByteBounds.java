// Stands in for okio's checkOffsetAndCount as merged under this name.
package bytes;

public final class ByteBounds {
    private ByteBounds() {
    }

    public static void check(int size, int offset, int count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }
}
