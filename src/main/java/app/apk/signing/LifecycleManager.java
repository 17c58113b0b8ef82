package app.apk.signing;

import android.app.Activity;
import android.net.Uri;

import java.lang.ref.WeakReference;

/**
 * Foreground monitor: after an activity resumes, reports a wake-up when the tracked activity was
 * opened by a link it has not reported yet.
 */
public final class LifecycleManager {

    public final Runnable checkRunnable = new TaskRunnable(this, 0);
    public boolean enabled = true;
    public final Tracker tracker = new Tracker();
    public final ContextHolder holder;
    private Uri reported;

    public LifecycleManager(ContextHolder holder) {
        this.holder = holder;
    }

    public void dispatch(String reason) {
        WeakReference ref = tracker.activity;
        Activity activity = ref == null ? null : (Activity) ref.get();
        Uri uri = activity == null ? null : activity.getIntent().getData();
        if (uri == null || uri.equals(reported)) return;
        reported = uri;
        if (ApkUtils.debugEnabled) ApkUtils.logDebug("%s: wake-up %s", reason, uri);
        ThreadPool.executor.execute(new TaskRunnable(new WakeupStatsTask(holder, uri), 1));
    }

    /** The activity last resumed. */
    public static final class Tracker {
        public WeakReference activity;
    }
}
