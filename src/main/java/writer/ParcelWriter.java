/*
 * Writes tagged fields into a Parcel in the layout that ParcelReader's readSize and readSized
 * decode. Fixed-size values go through writeHeader with a known size. Variable-size values call
 * beginObjectHeader, write their payload, then call finishObjectHeader to patch in the length, so
 * each pair of calls must bracket exactly one payload. Nullable values pass through present first.
 */
package writer;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The SafeParcel writer: an object header, then each field as a header (id in the low 16 bits,
 * size in the high 16 bits, or 0xFFFF there and the size in the next int) and its value.
 */
public final class ParcelWriter {

    /** Writes a header with a size still to come and returns where the value starts. */
    public static int beginObjectHeader(int id, Parcel parcel) {
        // 0xFFFF in the high half marks the size as being in the next int, and that int holds 0
        // until finishObjectHeader overwrites it.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        // The returned start is the first payload byte, so the size placeholder sits at start - 4.
        return parcel.dataPosition();
    }

    /** Puts the size of what was written since `start` into the header before it. */
    public static void finishObjectHeader(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        // Example: start 8 and end 28 writes 20 at position 4, then returns to 28 so the next
        // field is appended after this one.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // Sizes from 0xFFFF up need the long form, because 0xFFFF in the high half is the marker
        // for a size in the next int. Size 8 with id 3 fits in one int as 0x00080003.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            // The id must stay below 0x10000, or its upper bits would mix into the size.
            parcel.writeInt(size << 16 | id);
        }
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeInt(parcel, id, value ? 1 : 0);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeFloat(Parcel parcel, int id, float value) {
        writeHeader(parcel, id, 4);
        parcel.writeFloat(value);
    }

    /** Writes nothing for a null value, or an empty field when `writeNull` is set; else true. */
    private static boolean present(Parcel parcel, int id, Object value, boolean writeNull) {
        // ParcelReader's boxed reads and readSized turn a size-0 header back into null. Without
        // writeNull the field is left out, and its id never appears.
        if (value == null && writeNull) {
            writeHeader(parcel, id, 0);
        }
        return value != null;
    }

    public static void writeIntegerObject(Parcel parcel, int id, Integer value, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            // Unboxing is reached only for a non-null value, since present returned true.
            writeInt(parcel, id, value);
        }
    }

    public static void writeLongObject(Parcel parcel, int id, Long value, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            writeLong(parcel, id, value);
        }
    }

    public static void writeDoubleObject(Parcel parcel, int id, Double value, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            writeHeader(parcel, id, 8);
            parcel.writeDouble(value);
        }
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            // The payload's length isn't known until it is written. The reader later jumps to
            // start plus the recorded size, which skips whatever the payload took.
            int start = beginObjectHeader(id, parcel);
            parcel.writeString(value);
            finishObjectHeader(start, parcel);
        }
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] value, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            int start = beginObjectHeader(id, parcel);
            parcel.writeByteArray(value);
            finishObjectHeader(start, parcel);
        }
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            int start = beginObjectHeader(id, parcel);
            parcel.writeBundle(value);
            finishObjectHeader(start, parcel);
        }
    }

    public static void writeStringList(Parcel parcel, int id, List<String> value, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            int start = beginObjectHeader(id, parcel);
            parcel.writeStringList(value);
            finishObjectHeader(start, parcel);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            int start = beginObjectHeader(id, parcel);
            value.writeToParcel(parcel, flags);
            finishObjectHeader(start, parcel);
        }
    }

    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> value, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            int start = beginObjectHeader(id, parcel);
            // writeTypedList writes no class names, so reading needs the matching Creator, which
            // ParcelReader.readTypedList takes.
            parcel.writeTypedList(value);
            finishObjectHeader(start, parcel);
        }
    }
}
