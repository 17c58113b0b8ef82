/*
 * A Runnable that picks its action from an int kind. Kinds 0 and 1 pass the flag and string to
 * ActivityHandler.s or ActivityHandler.M. Any other kind updates the app's notification delegate
 * and then completes a TaskCompletionSource.
 */
package com.adjust.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class p_2 implements Runnable {
    public final int a;
    public final Object b;
    public final boolean c;
    public final Object d;

    /**
     * The third argument is stored in d, out of field order.
     */
    public p_2(int kind, Object task, Object code, boolean flag) {
        this.a = kind;
        this.b = task;
        this.c = flag;
        this.d = code;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ActivityHandler.s((ActivityHandler) this.b, this.c, (String) this.d);
                return;
            case 1:
                ActivityHandler.M((ActivityHandler) this.b, this.c, (String) this.d);
                return;
            default:
                Context context = (Context) this.b;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.d;
                try {
                    // The delegate is changed only when the calling uid is the app's own uid;
                    // otherwise the error is logged and nothing is written.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                        return;
                    }
                    SharedPreferences.Editor editor = com.bumptech.glide.f_2.r(context).edit();
                    editor.putBoolean("proxy_notification_initialized", true);
                    editor.apply();
                    NotificationManager systemService = context.getSystemService(NotificationManager.class);
                    // A true flag hands notifications to the Google Play services package; false
                    // clears the delegate only if that package currently holds it, leaving any
                    // other delegate in place.
                    if (this.c) {
                        systemService.setNotificationDelegate("com.google.android.gms");
                    } else if ("com.google.android.gms".equals(systemService.getNotificationDelegate())) {
                        systemService.setNotificationDelegate(null);
                    }
                    return;
                } finally {
                    // This runs on every path, including the early return and exceptions, so
                    // anything waiting on the task finishes; trySetResult does not throw if the
                    // task is already complete.
                    taskCompletionSource.trySetResult(null);
                }
        }
    }
}
