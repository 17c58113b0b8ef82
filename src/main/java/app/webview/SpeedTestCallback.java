package app.webview;

import java.util.concurrent.CountDownLatch;
import java.util.function.BiConsumer;

import prod.apptest.com.activity.X5_Activity;
import result.DomainResult;
import util.Strs;

/**
 * The speed test's outcome on the main thread (kind 0 single-line, 1 multi-line): the chosen
 * route's start URL is loaded, or the "no route" dialog is shown.
 */
public final class SpeedTestCallback implements BiConsumer<Object, Throwable> {
    public final X5_Activity activity;
    public final CountDownLatch latch;
    public final int kind;

    public SpeedTestCallback(X5_Activity activity, CountDownLatch latch, int kind) {
        this.activity = activity;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void accept(Object result, Throwable error) {
        if (activity.isDestroyed()) {
            return;
        }
        DomainResult route = result instanceof DomainResult ? (DomainResult) result : null;
        if (error != null || route == null || Strs.isEmpty(route.getDomain()) || "NA".equals(route.getDomain())) {
            new ActionRunnable(activity, 16).run();
            activity.showRetryDialog(latch);
            return;
        }
        String url = X5_Activity.buildUrl(route.getDomain(), route.getGaid());
        // A fresh saved route already put this page in the WebView.
        if (activity.webView != null && url.equals(activity.startUrl)) {
            return;
        }
        activity.startUrl = url;
        activity.pageLoadFailed = false;
        activity.setupWebView();
    }
}
