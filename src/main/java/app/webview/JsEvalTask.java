/*
 * Runnable posted by CacheBridge.clearCache(String) that runs the given script in the WebView on
 * its thread, with javascript: prefixed to it.
 */
package app.webview;

public final class JsEvalTask
implements Runnable {
    public final int mode;
    public final CacheBridge bridge;
    public final String script;

    public JsEvalTask(CacheBridge cacheBridge, String script, int mode) {
        this.mode = mode;
        this.bridge = cacheBridge;
        this.script = script;
    }

    @Override
    public void run() {
        // Mode 0 loads the script as a javascript: URL and gets no result back. Any other mode
        // uses evaluateJavascript and passes the result to JsResultLogger.
        switch (this.mode) {
            case 0 : {
                this.bridge.activity.webView.loadUrl("javascript:" + this.script);
                return;
            }
        }
        this.bridge.activity.webView.evaluateJavascript("javascript:" + this.script, new JsResultLogger());
    }
}
