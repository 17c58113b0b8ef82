/*
 * Models a signing block as its file offset plus an ordered list of id-value pairs, and serializes
 * it for rewriting.
 */
package app.apk.signing;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public final class SigningBlock implements Cloneable {

    public final long offset;
    public final ArrayList<IdValuePair> pairs = new ArrayList<IdValuePair>();
    /**
     * ID and MAGIC hold the same two values that parseSigningBlock checks in the trailer.
     */
    private static final long ID = 2334950737559900225L;
    private static final long MAGIC = 0x3234206b636f6c42L;

    public SigningBlock(long offset) {
        this.offset = offset;
    }

    /**
     * 32 covers the 8-byte leading size and the 24-byte trailer; each pair's data already includes
     * its own 12-byte header.
     */
    public final long totalLength() {
        long result = 32;
        for (IdValuePair pair : pairs) {
            result += ((byte[]) pair.blockValue.data).length;
        }
        return result;
    }

    /**
     * Returns the leading size, each pair's bytes, then the trailer; the size written in both
     * excludes the leading 8-byte field.
     */
    public final ByteBuffer[] toByteBuffers() {
        ByteBuffer[] result = new ByteBuffer[pairs.size() + 2];
        long length = totalLength() - 8;
        result[0] = (ByteBuffer) ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(length).flip();
        int index = 1;
        for (IdValuePair pair : pairs) {
            result[index++] = ByteBuffer.wrap((byte[]) pair.blockValue.data);
        }
        result[index] = (ByteBuffer) ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putLong(length).putLong(ID).putLong(MAGIC).flip();
        return result;
    }

    /**
     * Copies the list but shares the value objects.
     */
    public final SigningBlock copy() {
        SigningBlock block = new SigningBlock(this.offset);
        for (IdValuePair pair : this.pairs) {
            block.pairs.add(new IdValuePair(pair.blockId, pair.blockValue));
        }
        return block;
    }

    @Override
    public final Object clone() {
        return copy();
    }

}
