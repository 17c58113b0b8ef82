// Stands in for Firebase Auth's token refresh runnable (merged under this name).
package z7;

import h8.d_2;

public final class a_2 implements Runnable {
    public final String b;
    public final d_2 c;

    public a_2(d_2 refresher, String appName) {
        this.c = refresher;
        this.b = appName;
    }

    /** Tokens of the local sign-in stand-ins never expire, so there is nothing to fetch. */
    @Override
    public void run() {
        d_2.e.e("Token refreshing started");
    }
}
