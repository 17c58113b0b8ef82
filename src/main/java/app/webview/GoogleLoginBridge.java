/*
 * Exposes googleLogin to page JavaScript through this JsBridge subclass and forwards the nonce to
 * WebActivity.requestCredential for the stored activity. It logs any Exception instead of throwing
 * it back to the JavaScript caller.
 */
package app.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

import prod.apptest.com.js.JsBridge;

public final class GoogleLoginBridge extends JsBridge {

    public final WebActivity webActivity;

    public GoogleLoginBridge(WebActivity webActivity, WebActivity context) {
        super(context);
        this.webActivity = webActivity;
    }

    @JavascriptInterface
    public void googleLogin(String nonce) {
        Log.d("window.Android", "call: window.Android.googleLogin('" + nonce + "')");
        try {
            WebActivity.requestCredential(webActivity, nonce);
        } catch (Exception e) {
            Log.e("window.Android", "window.Android.googleLogin failure", e);
        }
    }
}
