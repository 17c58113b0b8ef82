package app.apk.signing;

/** A signing-block entry as serialized: 8-byte length, 4-byte id, then the value. */
public final class SigningValue {

    public byte[] data;
}
