/*
 * Wraps an integer code, with shared instances for 1, 2, 0, -1 and -2; equality is by reference,
 * since equals is not overridden.
 */
package app.apk.signing;

public final class StatusCode {
    public static final StatusCode CODE_1 = new StatusCode(1);
    public static final StatusCode CODE_2 = new StatusCode(2);
    public static final StatusCode CODE_NEG_1 = new StatusCode(-1);
    public static final StatusCode CODE_0 = new StatusCode(0);
    public static final StatusCode CODE_NEG_2 = new StatusCode(-2);

    public final int code;

    public StatusCode(int code) {
        this.code = code;
    }
}
