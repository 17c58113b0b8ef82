package app.apk.signing;

/** A server reply: ApiResponse (HTTP 200, parsed), ErrorResponse (other status) or ExceptionResponse (no reply). */
public abstract class Response {
}
