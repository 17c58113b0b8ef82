/*
 * A load runs on two threads. loadUrl posts onPageStarted to the main looper and starts a
 * background thread for fetch. fetch does the blocking work, then posts the error or HTTP-error
 * callback, progress and onPageFinished back to the main looper in that order. No callback reaches
 * the clients until the main looper is run. The static lists are shared by every shadowed WebView
 * and both threads, hence synchronized.
 */
package start;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The WebView engine's part of the host, which Robolectric lacks: an http(s) page given to
 * loadUrl is fetched (through the client's shouldInterceptRequest first, as the engine asks it)
 * and the clients hear of it as they do on a device: page started, a failed fetch as an error,
 * an HTTP error status, progress 100, page finished. "javascript:" URLs are kept, not loaded.
 */
@Implements(WebView.class)
public class PageLoadingWebView extends ShadowWebView {
    /** Pages whose load has finished, in order. */
    public static final List<String> finished = Collections.synchronizedList(new ArrayList<>());
    /** The "javascript:" URLs handed to loadUrl. */
    public static final List<String> scripts = Collections.synchronizedList(new ArrayList<>());

    /**
     * Robolectric injects the real WebView this shadow belongs to, and it is the view every client
     * callback receives.
     */
    @RealObject
    WebView view;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        // Script URLs return before super.loadUrl, so the shadow's last loaded URL stays the page.
        if (url != null && url.startsWith("javascript:")) {
            scripts.add(url);
            return;
        }
        super.loadUrl(url);
        // Only URLs beginning with "http" are fetched; any other URL is recorded by super and gets
        // no callbacks.
        if (url != null && url.startsWith("http")) {
            Handler main = new Handler(Looper.getMainLooper());
            // The clients are read now, so a client set after this loadUrl is not used for this
            // load.
            WebViewClient client = getWebViewClient();
            WebChromeClient chrome = getWebChromeClient();
            // Posted, not called, so onPageStarted runs on the main looper ahead of the callbacks
            // fetch posts later.
            main.post(() -> client.onPageStarted(view, url, null));
            new Thread(() -> fetch(main, client, chrome, url)).start();
        }
    }

    void fetch(Handler main, WebViewClient client, WebChromeClient chrome, String url) {
        WebResourceRequest request = request(url);
        String error = null;
        int status = 0;
        try {
            // The client's interceptor gets the first chance; a non-null response stands in for
            // the network and no connection is opened.
            WebResourceResponse response = client.shouldInterceptRequest(view, request);
            if (response != null) {
                status = response.getStatusCode();
                if (response.getData() != null) {
                    // The body is drained as the engine would read it, so a lazily produced stream
                    // finishes before the page counts as finished.
                    response.getData().readAllBytes();
                }
            } else {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                status = connection.getResponseCode();
                // HttpURLConnection throws from getInputStream for 4xx and 5xx statuses, so the
                // error stream is read instead; it may be null.
                InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                if (body != null) {
                    body.readAllBytes();
                }
                connection.disconnect();
            }
        } catch (IOException e) {
            // Every IOException, such as an unknown host or a refused connection, is reported as
            // this one message with ERROR_CONNECT.
            error = "net::ERR_CONNECTION_REFUSED";
        }
        String failure = error;
        int code = status;
        main.post(() -> {
            // An error and an HTTP error exclude each other. Either way, progress 100 and
            // onPageFinished follow. A 404, for example, gives onReceivedHttpError and then both
            // of those.
            if (failure != null) {
                client.onReceivedError(view, WebViewClient.ERROR_CONNECT, failure, url);
            } else if (code >= 400) {
                client.onReceivedHttpError(view, request, new WebResourceResponse("text/html", "UTF-8", code, "Error", null, null));
            }
            if (chrome != null) {
                chrome.onProgressChanged(view, 100);
            }
            client.onPageFinished(view, url);
            // Added after the client callbacks, so a poller that sees the URL knows onPageFinished
            // has already run.
            finished.add(url);
        });
    }

    /**
     * Gives the same main-frame GET, with no headers, gesture or redirect, to both
     * shouldInterceptRequest and onReceivedHttpError.
     */
    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }
}
