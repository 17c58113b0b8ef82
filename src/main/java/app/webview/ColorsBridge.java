/*
 * JavaScript bridge with one setColors method. It posts, on the WebView's thread, a Runnable
 * constructed with code 15, this bridge and the page's string, and hands any exception from
 * posting to o1_2.v.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import androidx.datastore.preferences.protobuf.o1_2;

public final class ColorsBridge {
    public final WebActivity activity;

    public ColorsBridge(WebActivity xWebActivity) {
        this.activity = xWebActivity;
    }

    @JavascriptInterface
    public void setColors(String string) {
        try {
            this.activity.webView.post(new androidx.appcompat.app.p_2(15, this, string));
        } catch (Exception exc) {
            o1_2.v("error= " + exc);
        }
    }
}
