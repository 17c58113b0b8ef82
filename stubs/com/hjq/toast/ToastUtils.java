// Stands in for the hjq Toaster library, over the platform Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;
    private static int layoutId;

    private ToastUtils() {}

    public static void init(Application app) {
        application = app;
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    /** The toast's layout; its text goes into the view with id android:id/message. */
    public static void setView(int id) {
        layoutId = id;
    }

    /** Shows the text on the main thread, from any thread. */
    @SuppressWarnings("deprecation")
    public static void show(CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        Toast toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        if (layoutId != 0) {
            View view = LayoutInflater.from(application).inflate(layoutId, null);
            ((TextView) view.findViewById(android.R.id.message)).setText(text);
            toast.setView(view);
        }
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
