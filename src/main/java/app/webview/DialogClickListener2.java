/*
 * Dialog click handler for WebActivity whose type selects the action. Type 0 queues a
 * ContentRunnable on the activity's executor, and only when the first item (which == 0) is
 * clicked. Any other type casts the activity to X5_Activity and the payload to a CountDownLatch,
 * then posts p_2 to the main looper after 500 ms.
 */
package app.webview;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import prod.apptest.com.activity.X5_Activity;

public final class DialogClickListener2 implements android.content.DialogInterface.OnClickListener {
    public final WebActivity activity;
    public final Object payload;
    public final int type;

    public DialogClickListener2(WebActivity activity, Object payload, int type) {
        this.type = type;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WebActivity activity = this.activity;
        Object payload = this.payload;
        switch (type) {
            default:
                // These casts throw ClassCastException if the activity or the payload has another
                // type.
                X5_Activity x5Activity = (X5_Activity) activity;
                CountDownLatch latch = (CountDownLatch) payload;
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.appcompat.app.p_2(17, x5Activity, latch), 500);
                break;
            case 0: // save image on first option
                String text = (String) payload;
                if (which == 0) {
                    // ContentRunnable has no case 4, so its default branch picks URL or base64
                    // handling from the text.
                    activity.executor.execute(new ContentRunnable(activity, text, 4));
                }
                break;
        }
    }
}
