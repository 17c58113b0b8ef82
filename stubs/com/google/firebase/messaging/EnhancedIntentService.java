// Stands in for Firebase Messaging's EnhancedIntentService: runs each start's work, stops when all are done.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.asset.RuleTask;

public abstract class EnhancedIntentService extends Service {
    private int runningTasks;
    private int lastStartId;

    /** The work for one start intent. */
    public void handleIntent(Intent intent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            lastStartId = startId;
            runningTasks++;
        }
        TaskCompletionSource<Object> work = new TaskCompletionSource<>();
        handleIntent(intent);
        work.setResult(null);
        Task<Object> task = work.getTask();
        task.addOnCompleteListener((OnCompleteListener) new RuleTask(8, this, intent));
        return START_REDELIVER_INTENT;
    }

    /** The service stops itself once the last started intent has finished. */
    public void finishTask(Intent intent) {
        synchronized (this) {
            if (--runningTasks == 0) {
                stopSelfResult(lastStartId);
            }
        }
    }
}
