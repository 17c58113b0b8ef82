// Stands in for AndroidX Core's NotificationManagerCompat (R8 name; a = the platform manager).
package c0;

import android.app.NotificationManager;
import android.content.Context;

public class w_2 {
    public final NotificationManager a;

    public w_2(Context context) {
        a = context.getSystemService(NotificationManager.class);
    }
}
