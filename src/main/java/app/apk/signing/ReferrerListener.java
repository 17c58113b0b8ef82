package app.apk.signing;

import com.android.installreferrer.api.InstallReferrerClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/** The proxied InstallReferrerStateListener: keeps the referrer on setup, then ends the connection. */
public final class ReferrerListener implements InvocationHandler {

    public final int kind;

    public ReferrerListener(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "ReferrerListener";
            case "onInstallReferrerSetupFinished":
                InstallReferrerClient client = (InstallReferrerClient) ReferrerClientHolder.client;
                try {
                    if ((Integer) args[0] == InstallReferrerClient.InstallReferrerResponse.OK) {
                        ReferrerClientHolder.referrer = client.getInstallReferrer().getInstallReferrer();
                    }
                    client.endConnection();
                } catch (Exception e) {
                    if (ApkUtils.debugEnabled) ApkUtils.logWarn("getInstallReferrer failed: %s", e);
                }
                break;
            default:
                break;
        }
        ReferrerClientHolder.connectionLatch.countDown();
        return null;
    }
}
