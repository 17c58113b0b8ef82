// Stands in for AndroidX Core's ActivityCompat.requestPermissions (also called as activitycompat.PermissionRequests).
package activitycompat;

import android.app.Activity;

public final class ActivityPermissions {
    private ActivityPermissions() {}

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
