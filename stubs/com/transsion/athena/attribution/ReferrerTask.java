// Stands in for the Athena SDK's install-referrer task: asks the Play install referrer once and keeps the answer in memory.
package com.transsion.athena.attribution;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import app.util.CallbackAdapter;

public class ReferrerTask implements Runnable {
    public final Context context;
    public final int appId;
    public InstallReferrerClient client;
    /** The referrer fetched, once there is one. */
    public volatile String referrer;
    public volatile boolean done;

    public ReferrerTask(Context context, int appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Connects to the referrer service; the CallbackAdapter takes the answer and ends the connection. */
    @Override
    public void run() {
        client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new CallbackAdapter(this, 0));
    }

    /** Keeps the referrer the client returned. */
    public static void keepReferrer(ReferrerTask task, ReferrerDetails details) {
        task.referrer = details.getInstallReferrer();
    }

    /** Marks the fetch as done. */
    public void markDone() {
        done = true;
    }
}
