// Stands in for AndroidX Core's NotificationManagerCompat, over the platform NotificationManager.
package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {
    private final NotificationManager mNotificationManager;

    private NotificationManagerCompat(Context context) {
        mNotificationManager = context.getSystemService(NotificationManager.class);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        // Needs API 24 here; AndroidX checks app ops below that.
        return mNotificationManager.areNotificationsEnabled();
    }
}
