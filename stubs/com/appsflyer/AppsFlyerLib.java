// Stands in for the AppsFlyer SDK: keeps the key and the logged events in memory and sends nothing.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public String devKey;
    public boolean started;
    public final List<Object[]> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        return this;
    }

    public void start(Context context) {
        started = devKey != null;
    }

    public void logEvent(Context context, String name, Map<String, Object> values, AppsFlyerRequestListener listener) {
        if (devKey == null) {
            listener.onError(41, "No dev key");
            return;
        }
        synchronized (events) {
            events.add(new Object[] {name, values});
        }
        // Reports success at once without sending; AppsFlyer answers only after its server
        // replies.
        listener.onSuccess();
    }
}
