/*
 * Callback for evaluateJavascript that logs the script's result, delivered as a JSON string, under
 * the X5_Activitys tag.
 */
package app.webview;

import android.util.Log;
import android.webkit.ValueCallback;

public final class JsResultLogger implements ValueCallback {

    @Override
    public void onReceiveValue(Object obj) {
        Log.e("X5_Activitys ", "callJS onReceiveValue= " + ((String) obj));
    }
}
