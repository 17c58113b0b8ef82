// Stands in for Firebase Cloud Messaging's RemoteMessage: a push read from its data bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.notification.NotificationParams;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The app's own key-value data: string entries outside the reserved google., gcm. and from keys. */
    public synchronized Map<String, String> P() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    /** The notification part, when the bundle is flagged as a notification message; else null. */
    public Notification Q() {
        return NotificationParams.isFlagSet(bundle) ? new Notification(new NotificationParams(bundle)) : null;
    }

    public static final class Notification {
        /** Title. */
        public final String b;
        /** Body. */
        public final String c;
        /** Image URL. */
        public final String d;

        Notification(NotificationParams params) {
            b = params.getStringValue("gcm.n.title");
            c = params.getStringValue("gcm.n.body");
            d = params.getStringValue("gcm.n.image");
        }
    }
}
