package app.apk.signing;

/** A reply with an HTTP status other than 200. */
public final class ErrorResponse extends Response {

    public final String message;

    public ErrorResponse(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorResponse{" + message + "}";
    }
}
