// Stands in for the Facebook SDK's fetched app settings: whether the app enables automatic event logging.
package sdkinternal;

public final class AppSettings {
    public final boolean autoLogEnabled;

    public AppSettings(boolean autoLogEnabled) {
        this.autoLogEnabled = autoLogEnabled;
    }
}
