// Stands in for the LINE SDK's LineApiError.
package com.linecorp.linesdk;

public class LineApiError {
    public static final LineApiError DEFAULT = new LineApiError((String) null);

    /** The HTTP status of the failed call, or -1. */
    public final int httpResponseCode;
    public final String message;

    public LineApiError(String message) {
        this(-1, message);
    }

    public LineApiError(Exception e) {
        this(-1, String.valueOf(e));
    }

    public LineApiError(int httpResponseCode, String message) {
        this.httpResponseCode = httpResponseCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
