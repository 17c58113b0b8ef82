package app.apk.signing;

import android.app.Activity;
import android.os.SystemClock;

import events.Worker;

/** The app's time in the foreground: starts with the first started activity, reported when the last one stops. */
public final class Session extends BaseLifecycleCallbacks {

    public boolean pending;
    public boolean visible;
    public long startTime;
    public final Worker worker;
    private int started;

    public Session(Worker worker) {
        this.worker = worker;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            pending = true;
            visible = true;
            startTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            new TaskRunnable(this, 2).run();
            visible = false;
        }
    }
}
