// Stands in for the Adjust SDK's configuration.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;
    String defaultTracker;
    LogLevel logLevel = LogLevel.INFO;
    OnSessionTrackingSucceededListener sessionListener;

    /**
     * Unlike Adjust's constructor, which validates the app token and environment, this one checks
     * neither.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setDefaultTracker(String tracker) {
        defaultTracker = tracker;
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
        sessionListener = listener;
    }
}
