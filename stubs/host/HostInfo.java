// Stands in for the Athena SDK's host app name.
package host;

public final class HostInfo {
    public static String appName;

    private HostInfo() {}
}
