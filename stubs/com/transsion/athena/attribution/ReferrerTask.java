// Stands in for the Athena SDK's install-referrer task; the Play referrer service can't be reached, so it reads nothing.
package com.transsion.athena.attribution;

import android.content.Context;

public class ReferrerTask implements Runnable {
    public final Context context;
    public final int appId;

    public ReferrerTask(Context context, int appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void run() {
    }
}
