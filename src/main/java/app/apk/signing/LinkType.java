package app.apk.signing;

public final class LinkType {
    public final int kind;
    public final String detail;
    public final boolean applink;

    public LinkType(String detail, int kind, boolean applink) {
        this.kind = kind;
        this.detail = detail;
        this.applink = applink;
    }

    @Override public String toString() {
        switch (kind) {
            // Only kind 1 has a readable form; detail is appended in parentheses when it is not
            // null.
            case 1: String str = applink ? "Applink" : "Unclassified";
                return detail != null ? str + "(" + detail + ")" : str;
            default:
                return super.toString();
        }
    }
}
