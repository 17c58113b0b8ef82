package reader;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SafeParcel reader (its reading members come with the parcel creators), merged by R8 with the
 * gateway's decrypt.
 */
public final class ParcelReader {

    /** The id in an object header's low 16 bits. */
    public static final int OBJECT_HEADER = 20293;

    /**
     * Reads an object header and returns the absolute end of its fields; refuses a header of
     * another id or a size that runs past the parcel's data.
     */
    public static int readObjectEnd(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    /** Refuses an object whose fields did not end exactly at its end. */
    public static void ensureAtEnd(int end, Parcel parcel) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    /** A field's size: the high 16 bits of its header, or the next int when they are all set. */
    public static int readSize(int header, Parcel parcel) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    public static void skipUnknownField(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void ensureSize(Parcel parcel, int header, int required) {
        int size = readSize(header, parcel);
        if (size != required) {
            throw new BadParcelableException("Expected size " + required + " got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    public static int readInt(int header, Parcel parcel) {
        ensureSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static boolean readBoolean(int header, Parcel parcel) {
        return readInt(header, parcel) != 0;
    }

    public static long readLong(int header, Parcel parcel) {
        ensureSize(parcel, header, 8);
        return parcel.readLong();
    }

    /** Whether a boxed field holds a value: not at size 0, else its size must be `required`. */
    private static boolean present(int header, Parcel parcel, int required) {
        int size = readSize(header, parcel);
        if (size == 0) {
            return false;
        }
        if (size != required) {
            throw new BadParcelableException("Expected size " + required + " got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
        return true;
    }

    public static Integer readInteger(int header, Parcel parcel) {
        return present(header, parcel, 4) ? parcel.readInt() : null;
    }

    public static Long readLongObject(int header, Parcel parcel) {
        return present(header, parcel, 8) ? parcel.readLong() : null;
    }

    public static Double readDouble(int header, Parcel parcel) {
        return present(header, parcel, 8) ? parcel.readDouble() : null;
    }

    /** A variable-size field's reading, which then steps to the field's end as its size says. */
    private interface FieldReading<T> {
        T read(Parcel parcel);
    }

    private static <T> T readSized(int header, Parcel parcel, FieldReading<T> reading) {
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = reading.read(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static String readString(int header, Parcel parcel) {
        return readSized(header, parcel, Parcel::readString);
    }

    public static byte[] readByteArray(int header, Parcel parcel) {
        return readSized(header, parcel, Parcel::createByteArray);
    }

    public static Bundle readBundle(int header, Parcel parcel) {
        return readSized(header, parcel, Parcel::readBundle);
    }

    public static ArrayList<String> readStringList(int header, Parcel parcel) {
        return readSized(header, parcel, Parcel::createStringArrayList);
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readSized(header, parcel, creator::createFromParcel);
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readSized(header, parcel, source -> source.createTypedArrayList(creator));
    }

    /**
     * Decrypts a gateway message: base64 of a 16-byte IV followed by AES/CBC/PKCS5 cipher text,
     * under the base64 sign key.
     */
    public static String decrypt(String data, String key) throws GeneralSecurityException {
        byte[] message = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                new IvParameterSpec(message, 0, 16));
        return new String(cipher.doFinal(message, 16, message.length - 16), StandardCharsets.UTF_8);
    }
}
