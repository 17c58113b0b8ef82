package app.apk.signing;

import java.util.concurrent.CountDownLatch;

/** The Play install referrer connection, shared by the process. */
public final class ReferrerClientHolder {

    public static Object client;
    public static final CountDownLatch connectionLatch = new CountDownLatch(1);
    public static volatile String referrer;

    private ReferrerClientHolder() {
    }
}
