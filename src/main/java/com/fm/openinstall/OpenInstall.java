package com.fm.openinstall;

import android.content.Context;

import com.fm.openinstall.listener.AppInstallListener;

/** The install-attribution SDK's entry point that the app calls. */
public final class OpenInstall {

    private static Context context;

    private OpenInstall() {
    }

    public static synchronized void preInit(Context context) {
        OpenInstall.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        preInit(context);
    }

    public static void getInstall(AppInstallListener listener) {
    }

    public static void reportRegister() {
    }
}
