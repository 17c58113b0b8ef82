package app.apk.signing;

/** Share parameters: the share code and the platform it was shared to. */
public final class AppParams {

    public final String shareU;
    public final String shareP;

    public AppParams(String shareU, String shareP) {
        this.shareU = shareU;
        this.shareP = shareP;
    }
}
