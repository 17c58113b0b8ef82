/*
 * Exposes setText to page JavaScript and posts a task holding the text to the WebView's thread,
 * since bridge calls run on a background thread; posting errors are logged.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import androidx.datastore.preferences.protobuf.o1_2;

public final class WebTextBridge {

    public final WebActivity activity;

    public WebTextBridge(WebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setText(String text) {
        try {
            activity.webView.post(new androidx.activity.d_2(this, text));
        } catch (Exception e) {
            o1_2.v("error= " + e);
        }
    }

}
