// Stands in for AndroidX's LocalBroadcastManager: one per application.
package androidx.localbroadcastmanager.content;

import android.content.Context;

/**
 * Cannot register receivers or send broadcasts, unlike AndroidX's.
 */
public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    public final Context context;

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }
}
