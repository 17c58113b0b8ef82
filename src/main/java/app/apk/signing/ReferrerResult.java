package app.apk.signing;

/** A parsed clipboard payload. Flag 1: text in content; flag 2: HTML in extra. */
public final class ReferrerResult {

    public final int flags;
    public final Object extra;
    public final Object content;

    public ReferrerResult(int flags, Object extra, Object content) {
        this.flags = flags;
        this.extra = extra;
        this.content = content;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }
}
