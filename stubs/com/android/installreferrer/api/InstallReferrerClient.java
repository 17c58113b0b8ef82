// Stands in for the Play Install Referrer library: answers from the referrer the store recorded for this install.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class InstallReferrerClient {
    /** The referrer the store recorded for this install; null when no store recorded one. */
    public static volatile String storeReferrer;

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract void endConnection();

    public abstract ReferrerDetails getInstallReferrer();

    public static final class Builder {
        private Builder(Context context) {
        }

        public InstallReferrerClient build() {
            return new StoreClient();
        }
    }

    public @interface InstallReferrerResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
        int FEATURE_NOT_SUPPORTED = 2;
        int DEVELOPER_ERROR = 3;
    }

    /** Connects on the main thread, as the store's service answers there. */
    private static final class StoreClient extends InstallReferrerClient {
        private String referrer;
        private boolean connected;

        @Override
        public void startConnection(InstallReferrerStateListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                referrer = storeReferrer;
                connected = referrer != null;
                listener.onInstallReferrerSetupFinished(connected
                        ? InstallReferrerResponse.OK : InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
            });
        }

        @Override
        public void endConnection() {
            connected = false;
        }

        @Override
        public ReferrerDetails getInstallReferrer() {
            if (!connected) {
                throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
            }
            return new ReferrerDetails(referrer);
        }
    }
}
