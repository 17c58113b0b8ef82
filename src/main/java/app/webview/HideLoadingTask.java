/*
 * Runnable posted by CloseBridge that hides the activity's loading layout and cancels loadingTimer
 * on the WebView's thread.
 */
package app.webview;

import android.view.View;

public final class HideLoadingTask
implements Runnable {
    public final int mode;
    public final CloseBridge bridge;

    public HideLoadingTask(CloseBridge closeBridge, int mode) {
        this.mode = mode;
        this.bridge = closeBridge;
    }

    @Override
    public void run() {
        // Mode 0, used by the delayed Close(), does the same two steps as every other mode,
        // including mode 1 from Close(int).
        switch (this.mode) {
            case 0 : {
                WebActivity webActivity = this.bridge.activity;
                webActivity.loadingLayout.setVisibility(View.GONE);
                webActivity.loadingTimer.cancel();
                return;
            }
        }
        WebActivity webActivity = this.bridge.activity;
        webActivity.loadingLayout.setVisibility(View.GONE);
        webActivity.loadingTimer.cancel();
    }
}
