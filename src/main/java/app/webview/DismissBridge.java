/*
 * JavaScript bridge whose Close method posts, onto the WebView's thread, a Runnable built from
 * this bridge and code 22. Any exception from posting goes to o1_2.v.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import androidx.datastore.preferences.protobuf.o1_2;

public final class DismissBridge {
    public final WebActivity activity;

    public DismissBridge(WebActivity xWebActivity) {
        this.activity = xWebActivity;
    }

    @JavascriptInterface
    public void Close() {
        try {
            this.activity.webView.post(new androidx.activity.d_2(this, 22));
        } catch (Exception exc) {
            o1_2.v("error= " + exc);
        }
    }
}
