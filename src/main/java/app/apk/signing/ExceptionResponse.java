package app.apk.signing;

/** No reply: the request or the parsing of its reply failed. */
public final class ExceptionResponse extends Response {

    public final Exception exception;

    public ExceptionResponse(Exception exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "ExceptionResponse{" + exception + "}";
    }
}
