// Stands in for the Adjust SDK: keeps its configuration in memory, sends nothing; the adid is made on this device.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Adjust {
    static AdjustConfig config;
    static String adid;
    static boolean sessionTracked;
    static final Handler main = new Handler(Looper.getMainLooper());

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        adid = UUID.randomUUID().toString().replace("-", "");
    }

    /** The first resume starts the session, which the session listener hears of. */
    public static void onResume() {
        if (config == null || sessionTracked) {
            return;
        }
        sessionTracked = true;
        if (config.sessionListener != null) {
            AdjustSessionSuccess success = new AdjustSessionSuccess();
            success.adid = adid;
            success.timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'Z", Locale.US).format(new Date());
            config.sessionListener.onSessionTrackingSucceeded(success);
        }
    }

    public static void onPause() {
    }

    /** Reads the advertising id in the background; the listener hears on the main thread. */
    public static void getGoogleAdId(Context context, OnGoogleAdIdReadListener listener) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            String id = null;
            try {
                id = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
            } catch (Exception ignored) {
                // no Play services: no id
            }
            String googleAdId = id;
            main.post(() -> listener.onGoogleAdIdRead(googleAdId));
        }).start();
    }

    public static void getAdid(OnAdidReadListener listener) {
        String value = adid;
        main.post(() -> listener.onAdidRead(value));
    }
}
