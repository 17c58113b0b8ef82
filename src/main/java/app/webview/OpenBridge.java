/*
 * JavaScript bridge whose Open method posts, onto the WebView's thread, a Runnable built from this
 * bridge and code 21. Any exception from posting goes to o1_2.v.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import androidx.datastore.preferences.protobuf.o1_2;

public final class OpenBridge {
    public final WebActivity activity;

    public OpenBridge(WebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void Open() {
        try {
            this.activity.webView.post(new androidx.activity.d_2(this, 21));
        } catch (Exception exc) {
            o1_2.v("error= " + exc);
        }
    }
}
