/*
 * Controls page loading for WebActivity: it times each load, sends non-http schemes out of the
 * WebView and records failures in activity.pageLoadFailed. When offline mode is on, it serves
 * requests from bundled assets or WebViewCacheInterceptorInst. For the start domain's
 * /m/index.html it also checks the response. Unless AppTestApp.singleLine is set, a missing
 * response, a bad status or a body lacking the expected markers blacklists the URL through
 * AppTestApp.addBlacklistedUrl. CustomWebChromeClient reads pageLoadFailed when progress reaches
 * 100.
 */
package app.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.datastore.preferences.protobuf.o1_2;

import com.bumptech.glide.f_2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Objects;

import cache.CachedResponse;
import collection.SingleEntryMap;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.webview.WebViewCacheInterceptorInst;
import util.Strs;
import web.UrlUtils;

public final class CustomWebViewClient extends WebViewClient {

    public final WebActivity activity;
    public final boolean offlineEnabled;

    public CustomWebViewClient(WebActivity xWebActivity, boolean offlineEnabled) {
        this.activity = xWebActivity;
        this.offlineEnabled = offlineEnabled;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // onPageFinished subtracts this value to log how long the load took.
        activity.startTime = System.currentTimeMillis();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        long now = System.currentTimeMillis();
        o1_2.J("onPageFinished url={} ({}ms)", url, now - activity.startTime);

        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are enabled for this WebView on every finished page; the value
        // returned by getCookie is not used.
        cookieManager.setAcceptThirdPartyCookies(activity.webView, true);
        cookieManager.getCookie(url);

        // Orientation is released after every load, which undoes the portrait lock that
        // onHideCustomView sets.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    }

    // ---------------------- webview error ---------------------------------
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the load, so a page with a certificate problem is never displayed.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        String message = "onReceivedError: " + failingUrl + " " + errorCode + " "
                + description;
        o1_2.v( message );

        // Only Chromium network errors, whose description starts with net::, count as load
        // failures; for example, net::ERR_NAME_NOT_RESOLVED sets pageLoadFailed.
        if (Strs.isNotEmpty(description) && description.startsWith("net::")) {
            f_2.y(message);
            activity.pageLoadFailed = true;
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
            WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        String url = request.getUrl().toString();

        String message = new StringBuilder().append("onReceivedHttpError: ").append(url).append(" ").append(errorResponse.getStatusCode()).toString();
        o1_2.v( message );

        int statusCode = errorResponse.getStatusCode();
        // An HTTP error marks the load failed only for the exact startUrl and only for status 404
        // or 500. A 503 on startUrl, or a 404 on any other URL, is only logged.
        if (Objects.equals(url, activity.startUrl) && (404 == statusCode || 500 == statusCode)) {
            f_2.y(message);
            activity.pageLoadFailed = true;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // URLs starting with http, which covers https, load in the same WebView. Other schemes go
        // to an ACTION_VIEW intent in a new task, and if no app can handle the intent the
        // exception is swallowed.
        if (url.startsWith("http")) {
            view.loadUrl(url);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        request.getUrl());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception ignored) {
            }
            // Stopping the load keeps the WebView from trying to open the non-http URL itself.
            view.stopLoading();
        }
        // Returning true means the WebView never navigates on its own; every http navigation goes
        // through the loadUrl call above.
        return true;
    }

    // ---------------------- webview cache ---------------------------------
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The request-based overload delegates to the URL-string overload, so both callback forms
        // share one implementation.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Returning null lets the WebView fetch the resource from the network as usual.
        if (!offlineEnabled) {
            return null;
        }

        if (Strs.isEmpty(url)) {
            return null;
        }

        // startDomain is true only when startUrl is set and both URLs give the same
        // UrlUtils.getDomain(..., true) value.
        boolean startDomain = Strs.isNotEmpty(activity.startUrl) && UrlUtils.getDomain(activity.startUrl, true).equals(UrlUtils.getDomain(url, true));
        // 不是启动域名，不做缓存, 内网不支持缓存
        if ((Strs.isNotEmpty(activity.startUrl) && !startDomain) || (startDomain && UrlUtils.getDomain(activity.startUrl, false).matches("(192|127|10)\\..*"))) {
            return null;
        }

        int lastIndexOf = url.lastIndexOf("/");
        // In debug mode, a URL whose last segment is listed in WebActivity.offlineAssets is served
        // from assets/offline/. The MIME type follows the extension: app.js gives
        // application/x-javascript, site.css gives text/css, and anything else gives text/html.
        if (activity.isDebugMode() && (lastIndexOf != -1)) {
            String fileName = url.substring(lastIndexOf + 1);
            if (WebActivity.offlineAssets.contains(fileName)) {
                String mimeType = "text/html";
                if (fileName.endsWith(".js")) {
                    mimeType = "application/x-javascript";
                } else if (fileName.endsWith(".css")) {
                    mimeType = "text/css";
                }

                try {
                    InputStream assetStream = activity.getAssets().open("offline/" + fileName);
                    o1_2.I( "Use offline resource for: " + url);
                    // The response carries Access-Control-Allow-Origin: *. If the asset cannot be
                    // opened, the exception is logged and control falls through to the cache
                    // interceptor.
                    return new WebResourceResponse(mimeType, StandardCharsets.UTF_8.name(), 200, "OK", new SingleEntryMap("Access-Control-Allow-Origin", "*"), assetStream);
                } catch (IOException e) {
                    o1_2.w( "Use offline resource", e);
                }
            }
        }

        // c is compared to null below to detect a missing response. c.response holds the status
        // and data used by the checks.
        CachedResponse c = CachedResponse.wrap(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));

        // Only the start domain's /m/index.html is checked, and only while AppTestApp.singleLine
        // is false.
        if (startDomain && !AppTestApp.singleLine && url.contains("/m/index.html")) {
            boolean add = false;

            // 判断非正常响应
            if (null == c) {
                add = true;
                activity.pageLoadFailed = true;
                f_2.y(MessageFormat.format( "addBlackLine: {0} reason: response blank", url));
                AppTestApp.addBlacklistedUrl(url);
            } else {
                // 判断状态码
                if (c.response.getStatusCode()/100 != 2 && c.response.getStatusCode() != 304) {
                    add = true;
                    activity.pageLoadFailed = true;
                    f_2.y(MessageFormat.format("addBlackLine: {0} reason: http status={1}", url, c.response.getStatusCode()));
                    AppTestApp.addBlacklistedUrl(url);
                } else { // 判断html内容
                    InputStream data = null;
                    if (c.response.getData() != null) {
                        // The body is copied into memory once, because reading the original stream
                        // consumes it. Two separate streams are then built from the same bytes:
                        // one replaces c.body and one is decoded below.
                        try (InputStream source = c.response.getData();
                             ByteArrayOutputStream outStream = new ByteArrayOutputStream()) {
                            byte[] buff = new byte[1024];
                            int len = 0;
                            while ((len = source.read(buff)) > -1) {
                                outStream.write(buff, 0, len);
                            }
                            outStream.flush();

                            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(outStream.toByteArray());
                            c.body = byteArrayInputStream;
                            data = new ByteArrayInputStream(outStream.toByteArray());
                        } catch (IOException ignored) {
                            data = null;
                        }
                    }

                    String content = null;
                    if (data != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        try {
                            // The bytes are decoded as UTF-8 one character at a time; on a read
                            // error content stays null.
                            try (Reader bufferedReader = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8))) {
                                int ch;
                                while ((ch = bufferedReader.read()) != -1) {
                                    stringBuilder.append((char) ch);
                                }
                            }
                            content = stringBuilder.toString();
                        } catch (IOException e) {
                            // 读取失败时content保持为null
                        } finally {
                            try {
                                data.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    // 状态码OK， 内容不含root，说明html有问题
                    if (!Strs.contains(content, "\"root\"") && !Strs.contains(content, "ucbet") && !Strs.contains(content, "\"brand=\"")) {
                        add = true;
                        activity.pageLoadFailed = true;
                        f_2.y(MessageFormat.format("addBlackLine: {0} reason: html not contain keyword", url));
                        AppTestApp.addBlacklistedUrl(url);
                    }
                }
            }

            // A rejected page returns null, so the WebView fetches it itself instead of using c.
            if (add) {
                return null;
            }
        }
        // When c is null the WebView loads the resource itself.
        return c;
    }
}
