// Stands in for the Athena SDK's host app id.
package appid;

public final class AppIdHolder {
    public static int appId;

    private AppIdHolder() {}
}
