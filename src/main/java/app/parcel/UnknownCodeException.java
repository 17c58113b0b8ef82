package app.parcel;

/** A FIDO2 error code that no ErrorCode constant has. */
public class UnknownCodeException extends Exception {
    public UnknownCodeException(int code) {
        super("Error code " + code + " is not supported");
    }
}
