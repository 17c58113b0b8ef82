// Stands in for AndroidX Core's ContextCompat (also called as content/contentcompat.ContextPermissions and contextcompat.PermissionChecks).
package androidx.core.content;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

public final class ContextCompat {
    private ContextCompat() {}

    /** Below API 33 the notification permission is answered by whether notifications are enabled. */
    public static int checkSelfPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < 33 && "android.permission.POST_NOTIFICATIONS".equals(permission)) {
            return context.getSystemService(NotificationManager.class).areNotificationsEnabled()
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
