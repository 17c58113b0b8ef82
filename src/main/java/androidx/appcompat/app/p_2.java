package androidx.appcompat.app;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import java.util.concurrent.CountDownLatch;

import androidx.datastore.preferences.protobuf.o1_2;

import app.webview.ActionRunnable;
import app.webview.ColorsBridge;
import appevents.AccessTokenAppId;
import appevents.AppEvent;
import appevents.EventQueue;
import prod.apptest.com.activity.X5_Activity;

/**
 * One Runnable for several actions chosen by kind; target and argument are the action's two
 * values. Kind 15 (ColorsBridge, colours): "#status[,#navigation]" bar colours, with dark status
 * icons on a light bar; a colour Android can't parse is logged and the bars keep theirs. Kind 17
 * (X5_Activity, latch): the "retry" of the no-route dialog: the dialog may show again, the
 * loading overlay comes back and the speed test runs again.
 */
public final class p_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public p_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 15: {
                Window window = ((ColorsBridge) target).activity.getWindow();
                String[] colors = ((String) argument).split(",");
                int status;
                int navigation;
                try {
                    status = Color.parseColor(colors[0].trim());
                    navigation = colors.length > 1 ? Color.parseColor(colors[1].trim()) : 0;
                } catch (IllegalArgumentException | IndexOutOfBoundsException exc) {
                    o1_2.v("error= " + exc);
                    break;
                }
                window.setStatusBarColor(status);
                if (colors.length > 1) {
                    window.setNavigationBarColor(navigation);
                }
                View decor = window.getDecorView();
                int flags = decor.getSystemUiVisibility();
                decor.setSystemUiVisibility(Color.luminance(status) >= 0.5
                        ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
            }
            case 17: {
                X5_Activity activity = (X5_Activity) target;
                activity.setRetryDialogShown(false);
                new ActionRunnable(activity, 16).run();
                activity.startSpeedTest((CountDownLatch) argument);
                break;
            }
            default:
                // Kind 21: the Facebook app event joins its app's queue.
                EventQueue.add((AccessTokenAppId) target, (AppEvent) argument);
                break;
        }
    }
}
