/*
 * Exposes Open to page JavaScript; bridge calls run on a background thread, so the work is posted
 * to the WebView's thread, and an exception while posting is only logged.
 */
package app.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.datastore.preferences.protobuf.o1_2;

public final class WebOpenBridge {

    public final WebActivity activity;

    public WebOpenBridge(WebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void Open() {
        Log.e("Web", "LogOpen");
        try {
            activity.webView.post(new androidx.activity.d_2(this, 23));
        } catch (final Exception e) {
            o1_2.v("error= " + e);
        }
    }

}
