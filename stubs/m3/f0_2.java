// Stands in for the Facebook SDK's UserSettingsManager (merged under this name): the auto-log-app-events setting.
package m3;

public class f0_2 {
    public static boolean autoLogAppEventsEnabled = true;

    public static boolean c() {
        return autoLogAppEventsEnabled;
    }
}
