package app.apk.signing;

/** A parsed HTTP 200 reply: {"code", "config", "body", "msg"}. */
public final class ApiResponse extends Response {

    public int code;
    public String config;
    public String body;
    public String msg;

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", msg=" + msg + "}";
    }
}
