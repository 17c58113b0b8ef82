// Stands in for Play services' BackgroundDetector (merged under this name): tells listeners when the app goes to or leaves the background.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;

import app.apk.signing.BaseLifecycleCallbacks;

public final class c_2 extends BaseLifecycleCallbacks implements ComponentCallbacks2 {
    public static final c_2 e = new c_2();

    private final ArrayList<Listener> listeners = new ArrayList<>();
    private boolean initialized;
    private boolean background;

    /** Starts watching the application, once. */
    public static void b(Application application) {
        synchronized (e) {
            if (!e.initialized) {
                application.registerActivityLifecycleCallbacks(e);
                application.registerComponentCallbacks(e);
                e.initialized = true;
            }
        }
    }

    public void a(Listener listener) {
        synchronized (e) {
            listeners.add(listener);
        }
    }

    private void changeState(boolean toBackground) {
        synchronized (e) {
            if (background == toBackground) {
                return;
            }
            background = toBackground;
            for (Listener listener : listeners) {
                listener.onBackgroundStateChanged(toBackground);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        changeState(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        changeState(false);
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            changeState(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    public interface Listener {
        void onBackgroundStateChanged(boolean background);
    }
}
