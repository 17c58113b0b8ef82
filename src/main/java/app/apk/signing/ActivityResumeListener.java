package app.apk.signing;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityResumeListener extends BaseLifecycleCallbacks {

    public final LifecycleManager monitor;

    public ActivityResumeListener(LifecycleManager monitor) {
        this.monitor = monitor;
    }

    @Override public final void onActivityResumed(Activity activity) {
        // Schedules the manager's check 300 ms after every resume, whether or not monitoring is
        // enabled.
        activity.getWindow().getDecorView().postDelayed(monitor.checkRunnable, 300);
        // A weak reference so the tracker does not keep the activity alive after it is destroyed.
        WeakReference ref = new WeakReference<>(activity);
        if (monitor.enabled) {
            monitor.tracker.activity = ref;
        }
    }

}
