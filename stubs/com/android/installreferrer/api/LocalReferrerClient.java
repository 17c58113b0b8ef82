// Stands in for the Play Store's install referrer service: this machine has no Play Store.
package com.android.installreferrer.api;

/**
 * Answers as a device without the Play Store (SERVICE_UNAVAILABLE), unless a test has set
 * installReferrer: then the connection succeeds and hands that referrer on.
 */
public final class LocalReferrerClient extends InstallReferrerClient {

    public static volatile String installReferrer;

    LocalReferrerClient() {
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(installReferrer == null
                ? InstallReferrerResponse.SERVICE_UNAVAILABLE : InstallReferrerResponse.OK);
    }

    @Override
    public ReferrerDetails getInstallReferrer() {
        if (installReferrer == null) throw new IllegalStateException("not connected");
        return new ReferrerDetails(installReferrer);
    }

    @Override
    public void endConnection() {
    }
}
