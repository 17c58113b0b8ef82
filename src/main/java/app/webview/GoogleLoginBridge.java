package app.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

import prod.apptest.com.js.JsBridge;

public final class GoogleLoginBridge extends JsBridge {

    public final WebActivity activity2;

    public GoogleLoginBridge(WebActivity webActivity, WebActivity context) {
        super(context);
        this.activity2 = webActivity;
    }

    @JavascriptInterface
    public void googleLogin(String nonce) {
        Log.d("window.Android", "call: window.Android.googleLogin('" + nonce + "')");
        try {
            WebActivity webActivity = this.activity2;
            WebActivity.requestCredential(webActivity, nonce);
        } catch (Exception e) {
            Log.e("window.Android", "window.Android.googleLogin failure", e);
        }
    }
}
