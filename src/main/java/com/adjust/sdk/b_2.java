/*
 * A Runnable that picks its action from an int kind. Kinds 0 through 8 each cast the stored object
 * to ActivityHandler and pass it, with the flag, to one static ActivityHandler method. Any other
 * kind treats the object as a WebActivity and walks through the notification permission steps.
 */
package com.adjust.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import app.webview.ActionRunnable;
import app.webview.WebActivity;

public final class b_2 implements Runnable {
    public final int a;
    public final Object b;
    public final boolean c;

    /**
     * The constructor takes object, flag, kind, which is not the field order.
     */
    public b_2(Object task, boolean flag, int kind) {
        this.a = kind;
        this.b = task;
        this.c = flag;
    }

    @Override
    public final void run() {
        int i = this.a;
        boolean z = this.c;
        Object obj = this.b;
        switch (i) {
            case 0:
                ActivityHandler.k((ActivityHandler) obj, z);
                return;
            case 1:
                ActivityHandler.l((ActivityHandler) obj, z);
                return;
            case 2:
                ActivityHandler.n((ActivityHandler) obj, z);
                return;
            case 3:
                ActivityHandler.p((ActivityHandler) obj, z);
                return;
            case 4:
                ActivityHandler.c((ActivityHandler) obj, z);
                return;
            case 5:
                ActivityHandler.T((ActivityHandler) obj, z);
                return;
            case 6:
                ActivityHandler.R((ActivityHandler) obj, z);
                return;
            case 7:
                ActivityHandler.Z((ActivityHandler) obj, z);
                return;
            case 8:
                ActivityHandler.e((ActivityHandler) obj, z);
                return;
            default:
                // Any kind outside 0 to 8 lands here, so the stored object must be a WebActivity
                // or the cast throws.
                WebActivity webActivity = (WebActivity) obj;
                // A result other than 0, which is PERMISSION_GRANTED, means notifications are not
                // yet allowed; when they are allowed, nothing happens.
                if (ContextCompat.checkSelfPermission(webActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    if (webActivity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        // When a rationale should be shown, an ActionRunnable built with the
                        // activity and 15 is posted to the main thread after 1000 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(webActivity, 15), 1000L);
                        // With the flag set, the system's app details settings page for this
                        // package is also opened.
                        if (z) {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", webActivity.getPackageName(), null);
                            intent.setData(uri);
                            webActivity.startActivity(intent);
                            return;
                        }
                        return;
                    }
                    // When no rationale is needed, the permission is requested directly through
                    // the activity's launcher.
                    webActivity.pushPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    return;
                }
                return;
        }
    }
}
