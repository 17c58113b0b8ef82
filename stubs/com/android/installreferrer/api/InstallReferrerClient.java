// Stands in for the Play Install Referrer library's client (an AAR).
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public abstract class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;

        private InstallReferrerResponse() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    public abstract void endConnection();

    public static final class Builder {
        private Builder() {
        }

        /**
         * Gives a local client reaching no Play Store service, where the library's binds to it.
         */
        public InstallReferrerClient build() {
            return new LocalReferrerClient();
        }
    }
}
