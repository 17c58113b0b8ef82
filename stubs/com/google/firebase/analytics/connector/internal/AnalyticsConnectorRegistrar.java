// Stands in for Firebase Analytics' connector registrar: makes the app's analytics connector, one per application.
package com.google.firebase.analytics.connector.internal;

import android.content.Context;

import androidx.recyclerview.widget.b_2;

import java.util.Map;
import java.util.WeakHashMap;

public final class AnalyticsConnectorRegistrar {
    private static final Map<Context, Connector> connectors = new WeakHashMap<>();

    private AnalyticsConnectorRegistrar() {
    }

    /** The connector of the container's application context. */
    public static synchronized Object zza(b_2 container) {
        Context app = ((Context) container.get(Context.class)).getApplicationContext();
        Connector connector = connectors.get(app);
        if (connector == null) {
            connector = new Connector(app);
            connectors.put(app, connector);
        }
        return connector;
    }

    /** The analytics connector: with no analytics service here it only knows its application. */
    public static final class Connector {
        public final Context context;

        Connector(Context context) {
            this.context = context;
        }
    }
}
