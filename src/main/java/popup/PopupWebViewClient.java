/*
 * Redirects a popup WebView's navigation: URLs starting with http, https included, load in the
 * activity's main WebView, and other schemes go out as an ACTION_VIEW intent.
 */
package popup;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.CustomWebChromeClient;

/** Kind 1: the off-screen WebView of window.open hands its first link to the main WebView. */
public class PopupWebViewClient extends WebViewClient {
    public final CustomWebChromeClient chromeClient;
    public final int kind;

    public PopupWebViewClient(CustomWebChromeClient chromeClient, int kind) {
        this.chromeClient = chromeClient;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("http")) {
            chromeClient.activity.webView.loadUrl(url);
        } else {
            try {
                // A scheme that no installed app handles throws, and the catch swallows it, so
                // such a link simply does nothing.
                chromeClient.activity.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignored) {
            }
        }
        // Returning true always stops the popup WebView itself from loading the URL.
        return true;
    }
}
