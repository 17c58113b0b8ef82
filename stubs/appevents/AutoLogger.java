// Stands in for the Facebook SDK's automatic app-event logging: whether it has been started in this process.
package appevents;

public final class AutoLogger {
    public static final AutoLogger INSTANCE = new AutoLogger();
    public static volatile boolean started;

    private AutoLogger() {
    }
}
