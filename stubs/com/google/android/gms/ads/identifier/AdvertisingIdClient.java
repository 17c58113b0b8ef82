// Stands in for Play services' AdvertisingIdClient: the device's advertising id, kept in this app's preferences.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public class AdvertisingIdClient {
    /**
     * Lacks Play services' limit-ad-tracking flag.
     */
    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /** Blocking; refused on the main thread and without Play services, as the service does. */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, 0) != GoogleApiAvailabilityLight.SUCCESS) {
            throw new IOException("Google Play services is not available");
        }
        SharedPreferences prefs = context.getSharedPreferences("adid_settings", Context.MODE_PRIVATE);
        synchronized (AdvertisingIdClient.class) {
            String id = prefs.getString("adid_key", null);
            if (id == null) {
                // A random id per app install; the real service returns one device-wide id shared
                // by all apps.
                id = UUID.randomUUID().toString();
                prefs.edit().putString("adid_key", id).commit();
            }
            return new Info(id);
        }
    }
}
