/*
 * JavaScript bridge whose Close methods hide the activity's loading layout and cancel its loading
 * timer. Both do this through a HideLoadingTask posted onto the WebView's thread.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import androidx.datastore.preferences.protobuf.o1_2;

public final class CloseBridge {
    public final WebActivity activity;

    public CloseBridge(WebActivity activity) {
        this.activity = activity;
    }

    public @JavascriptInterface void Close() {
        try {
            // The no-argument form waits 500 ms through postDelayed and does not block the caller.
            this.activity.webView.postDelayed(new HideLoadingTask(this, 0), 500L);
        } catch (Exception exc) {
            o1_2.v("error= " + exc);
        }
    }
    @JavascriptInterface
    public void Close(int n) {
        try {
            // The int form blocks the calling bridge thread for n milliseconds before posting. A
            // negative n makes Thread.sleep throw; the exception is caught and the layout stays
            // visible.
            Thread.sleep(n);
            this.activity.webView.post(new HideLoadingTask(this, 1));
        } catch (Exception exc) {
            o1_2.v("error= " + exc);
        }
    }
}
