package com.bumptech.glide;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.datastore.preferences.protobuf.o1_2;

import java.io.IOException;

import api.ApiFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import prod.apptest.com.AppTestApp;
import util.Strs;
import web.UrlUtils;

/**
 * Static helpers merged under one name; y is the remote diagnostic log of route and page failures.
 */
public final class f_2 {
    static final OkHttpClient CLIENT = new OkHttpClient();

    private f_2() {
    }

    /**
     * Logs the line and posts it (with the app's user agent, which carries the device UUID) to
     * "/api/log" on the first backup domain, in the background.
     */
    public static void y(String message) {
        o1_2.v(message);
        String backup = AppTestApp.Companion.getBackupDomain();
        if (Strs.isBlank(backup)) {
            return;
        }
        try {
            Request.Builder request = new Request.Builder()
                    .url(ApiFactory.normalizeUrl(backup.split(",")[0], true) + "/api/log")
                    .post(RequestBody.create(message, MediaType.get("text/plain; charset=utf-8")));
            if (UrlUtils.userAgent != null) {
                request.header("User-Agent", UrlUtils.userAgent);
            }
            CLIENT.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    o1_2.J("log submit: {}", e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    o1_2.J("log submit: {}", response.code());
                    response.close();
                }
            });
        } catch (RuntimeException e) {
            o1_2.w("log submit", e);
        }
    }

    /** The Firebase Messaging preferences of the app. */
    public static SharedPreferences r(Context context) {
        return context.getApplicationContext().getSharedPreferences("com.google.firebase.messaging", 0);
    }

    /** A failed kotlin.Result holding the throwable, as a continuation resumes with it. */
    public static Object j(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
