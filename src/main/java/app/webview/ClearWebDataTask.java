/*
 * Runnable posted by CacheBridge that performs one WebView clearing step on the WebView's thread,
 * with the step chosen by an integer action code.
 */
package app.webview;

public final class ClearWebDataTask implements Runnable {
    public final int action;
    public final CacheBridge bridge;

    public ClearWebDataTask(CacheBridge cacheBridge, int action) {
        this.action = action;
        this.bridge = cacheBridge;
    }

    @Override
    public void run() {
        // Codes 0 and 3 clear the cache including disk files, and codes 1 and 4 clear the
        // back/forward history. Code 2, code 5 and any unknown code fall through the switch to
        // clearing form data.
        switch (this.action) {
            case 0 : {
                this.bridge.activity.webView.clearCache(true);
                return;
            }
            case 1 : {
                this.bridge.activity.webView.clearHistory();
                return;
            }
            case 2 : {
                this.bridge.activity.webView.clearFormData();
                return;
            }
            case 3 : {
                this.bridge.activity.webView.clearCache(true);
                return;
            }
            case 4 : {
                this.bridge.activity.webView.clearHistory();
                return;
            }
        }
        this.bridge.activity.webView.clearFormData();
    }
}
