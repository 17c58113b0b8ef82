// Stands in for the Athena SDK's upload scheduler (merged under this name): runs its upload every d milliseconds.
package db;

import android.os.Handler;
import android.os.Looper;

public class d_2 {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable upload;
    public final Runnable task = this::uploadAndRepeat;
    public int d;

    public d_2(Runnable upload) {
        this.upload = upload;
    }

    private void uploadAndRepeat() {
        upload.run();
        handler.postDelayed(task, d);
    }

    /** Restarts the schedule: the upload runs in d milliseconds. */
    public void E() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, d);
    }

    /** Reschedules the upload after delay milliseconds. */
    public static void t(d_2 scheduler, int delay, boolean isEmulator) {
        scheduler.handler.removeCallbacks(scheduler.task);
        scheduler.handler.postDelayed(scheduler.task, delay);
    }
}
