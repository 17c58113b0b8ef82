package com.fm.openinstall;

import android.app.Application;
import android.content.Context;
import android.os.Message;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.ResultCallback;

import java.io.File;

import app.apk.signing.ActivityResumeListener;
import app.apk.signing.ApkCopyTask;
import app.apk.signing.AppParams;
import app.apk.signing.ContextHolder;
import app.apk.signing.InstallQueryTask;
import app.apk.signing.LifecycleManager;
import app.apk.signing.Session;
import app.apk.signing.SessionEvent;
import app.apk.signing.ShareReportTask;
import app.apk.signing.TaskRunnable;
import app.apk.signing.ThreadPool;
import events.Worker;

/** The install-attribution SDK's entry point that the app calls. */
public final class OpenInstall {

    private static ContextHolder holder;
    private static Worker worker;

    private OpenInstall() {
    }

    /** Sets up the SDK from the app's meta-data and watches the activities for wake-ups and sessions. */
    public static synchronized void preInit(Context context) {
        if (holder != null) return;
        holder = new ContextHolder(context);
        worker = new Worker(holder);
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new ActivityResumeListener(new LifecycleManager(holder)));
        application.registerActivityLifecycleCallbacks(new Session(worker));
    }

    /** Starts the init request. */
    public static void init(Context context) {
        preInit(context);
        holder.initState.queue.offer(holder.initState.token);
    }

    /** Hands the install parameters to the listener on the main thread, waiting up to 10 seconds for init. */
    public static void getInstall(AppInstallListener listener) {
        ThreadPool.executor.execute(new TaskRunnable(new InstallQueryTask(holder, listener, 10), 1));
    }

    public static void reportRegister() {
        SessionEvent event = new SessionEvent(2, "register", System.currentTimeMillis(), 0, null);
        event.reported = true;
        Message.obtain(worker.handler, 21, event).sendToTarget();
    }

    public static void reportShare(String shareCode, String platform, ResultCallback<Void> callback) {
        ThreadPool.executor.execute(new TaskRunnable(new ShareReportTask(holder, new AppParams(shareCode, platform), callback), 1));
    }

    /** Copies the app's own APK without its channel payload, to share it. */
    public static void getOriginalApk(ResultCallback<File> callback) {
        ThreadPool.executor.execute(new TaskRunnable(new ApkCopyTask(holder, callback), 1));
    }
}
