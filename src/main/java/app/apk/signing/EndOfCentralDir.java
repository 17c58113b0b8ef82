/*
 * Holds the fields of a ZIP end-of-central-directory record and writes them back as the 22-byte
 * fixed record plus comment, with a central-directory offset chosen by the caller.
 */
package app.apk.signing;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class EndOfCentralDir implements Cloneable {
    public static final byte[] EMPTY_BYTES = new byte[0];

    public int diskNumber;
    public int startDisk;
    public int entriesOnDisk;
    public int totalEntries;
    public long cdSize;
    public long cdOffset;
    public byte[] comment;
    public long eocdOffset;

    /**
     * Uses the cdOffset argument, not the field; values are truncated to their 16- or 32-bit
     * widths, and comment must be non-null.
     */
    public final ByteBuffer serialize(long cdOffset) {
        ByteBuffer buffer = ByteBuffer.allocate(22 + this.comment.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(0x06054b50);
        buffer.putShort((short) diskNumber);
        buffer.putShort((short) startDisk);
        buffer.putShort((short) entriesOnDisk);
        buffer.putShort((short) totalEntries);
        buffer.putInt((int) cdSize);
        buffer.putInt((int) cdOffset);
        buffer.putShort((short) comment.length);
        buffer.put(comment);
        buffer.flip();
        return buffer;
    }

    @Override
    public final Object clone() {
        return copyRecord();
    }

    /**
     * Object.clone makes a shallow copy, so the comment array is shared with the original.
     */
    public final EndOfCentralDir copyRecord() {
        try {
            return (EndOfCentralDir) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
