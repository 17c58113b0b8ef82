/*
 * Keeps one shared WebViewCacheInterceptor: init builds it from a Builder, and interceptRequest
 * forwards a URL to it or returns null before init has run.
 */
package prod.apptest.com.webview;

import android.webkit.WebResourceResponse;

/** The app's one WebView cache interceptor, set up by AppTestApp. */
public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst instance = new WebViewCacheInterceptorInst();

    private volatile WebViewCacheInterceptor interceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        return instance;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        interceptor = builder.build();
    }

    public WebResourceResponse interceptRequest(String url) {
        // The volatile field is read once, so a concurrent init can't swap it between the null
        // check and the call.
        WebViewCacheInterceptor current = interceptor;
        return current == null ? null : current.interceptRequest(url);
    }
}
