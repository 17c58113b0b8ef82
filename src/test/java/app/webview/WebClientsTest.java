/*
 * Calls the WebViewClient and WebChromeClient that X5_Activity installs, as the WebView would, and
 * checks the activity's reaction. The cases are link routing, certificate errors, failed loads,
 * entry-page checks, pop-up windows, full-screen video, JavaScript alerts and Adjust ids. The
 * clients are read from the shadow of the activity's WebView after launch, so every test sees the
 * instances the activity installed. Some tests set static fields on X5_Activity or AppTestApp,
 * such as fastestRouteFound, adjustAppToken and the blacklist, and these stay set after the test.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static prod.apptest.com.Screens.launchOnSite;
import static prod.apptest.com.Screens.script;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import merchant.MerchantServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import cache.CachedResponse;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.activity.X5_Activity;
import start.PageLoadingWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageLoadingWebView.class)
public class WebClientsTest {
    final List<MerchantServer> servers = new ArrayList<>();
    X5_Activity x5;
    WebView view;
    WebViewClient client;
    WebChromeClient chrome;

    @Before
    public void loadSite() throws Exception {
        x5 = launchOnSite(servers);
        view = x5.webView;
        client = shadowOf(view).getWebViewClient();
        chrome = shadowOf(view).getWebChromeClient();
    }

    @After
    public void stop() {
        servers.forEach(MerchantServer::stop);
    }

    @Test
    public void httpLinksStayInTheWebViewOtherSchemesGoToTheirApp() {
        String page = x5.startUrl + "&p=2";
        // An http link is overridden (true) and loaded by the activity itself into the same
        // WebView.
        assertTrue(client.shouldOverrideUrlLoading(view, PageLoadingWebView.request(page)));
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        // A tel: link is also overridden, but it is handed to another app as ACTION_VIEW and the
        // WebView keeps its last page.
        assertTrue(client.shouldOverrideUrlLoading(view, PageLoadingWebView.request("tel:123")));
        Intent dial = shadowOf(x5).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:123"), dial.getData());
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void badCertificatesAreRefused() {
        boolean[] cancelled = {false};
        // Only cancel is overridden, so the flag shows that the activity refused the untrusted
        // certificate.
        client.onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, x5.startUrl));
        assertTrue(cancelled[0]);
    }

    @Test
    public void loadErrorsMarkThePageFailedAndBringTheRetryDialog() {
        // An HTTP error on any URL other than the start URL leaves the page marked as loaded.
        client.onReceivedHttpError(view, PageLoadingWebView.request(x5.startUrl + "x"), new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null));
        assertFalse(x5.pageLoadFailed);
        // A 500 on the start URL itself marks the page failed.
        client.onReceivedHttpError(view, PageLoadingWebView.request(x5.startUrl), new WebResourceResponse("text/html", "UTF-8", 500, "Error", null, null));
        assertTrue(x5.pageLoadFailed);

        x5.pageLoadFailed = false;
        // The older error callback with code -2 on the start URL also marks the page failed.
        client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", x5.startUrl);
        assertTrue(x5.pageLoadFailed);
        // With the page failed and no fastest route found, reaching 100% progress shows the retry
        // dialog and the loading overlay.
        X5_Activity.fastestRouteFound = false;
        chrome.onProgressChanged(view, 100);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.VISIBLE, x5.loadingLayout.getVisibility());
    }

    @Test
    public void entryPageIsCheckedAndABrokenOneBlacklisted() throws Exception {
        // The start URL is intercepted and served as a CachedResponse with status 200 and the page
        // body.
        CachedResponse good = (CachedResponse) client.shouldInterceptRequest(view, x5.startUrl);
        assertEquals(200, good.getStatusCode());
        assertTrue(new String(good.getData().readAllBytes(), StandardCharsets.UTF_8).contains("id=\"root\""));

        String broken = x5.startUrl.replace("/m/index.html", "/old/m/index.html");
        // A broken entry page is not served: interception returns null and the page is marked
        // failed.
        assertNull(client.shouldInterceptRequest(view, broken));
        assertTrue(x5.pageLoadFailed);
        // The blacklist gains the start URL's part before "/m/".
        assertTrue(AppTestApp.Companion.getBlacklistedUrls().contains(x5.startUrl.substring(0, x5.startUrl.indexOf("/m/"))));

        x5.startUrl = x5.startUrl.replace("localhost", "127.0.0.1");
        assertNull(client.shouldInterceptRequest(view, x5.startUrl));
    }

    @Test
    public void popUpWindowsOpenTheirLinkInTheMainWebView() {
        WebView.WebViewTransport transport = view.new WebViewTransport();
        Message message = new Handler(Looper.getMainLooper()).obtainMessage(0, transport);
        // onCreateWindow fills the transport with a pop-up WebView and reports it handled.
        assertTrue(chrome.onCreateWindow(view, false, true, message));
        WebView popup = transport.getWebView();
        String link = x5.startUrl + "&popup=1";
        // A link opened in the pop-up is overridden and loaded into the main WebView instead.
        assertTrue(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, PageLoadingWebView.request(link)));
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void fullScreenVideoTakesTheContainerAndGivesItBack() {
        View video = new View(x5);
        boolean[] hidden = new boolean[2];
        // The custom view replaces the WebView in the container, hides the WebView and turns the
        // screen to landscape.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(video, x5.webContainer.getChildAt(0));
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, x5.getRequestedOrientation());

        // A second full-screen request while one is showing is refused at once through its own
        // callback, and the first stays up.
        chrome.onShowCustomView(new View(x5), () -> hidden[1] = true);
        assertTrue(hidden[1]);
        assertFalse(hidden[0]);

        // Hiding calls the first view's callback, empties the container, shows the WebView again
        // and returns to portrait.
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(0, x5.webContainer.getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, x5.getRequestedOrientation());
    }

    @Test
    public void alertsShowANativeDialog() {
        // The alert is shown as a native dialog and its JsResult is cancelled rather than left
        // pending.
        JsResult result = new JsResult(r -> { });
        assertTrue(chrome.onJsAlert(view, x5.startUrl, "Hello", result));
        assertEquals("Hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(shadowOf(result).wasCancelled());
    }

    @Test
    public void adjustIdsReachThePageWhenAdjustIsConfigured() throws Exception {
        // Both the app token and an initialised Adjust SDK are set before progress reaches 100%.
        AppTestApp.adjustAppToken = "tok";
        Adjust.initSdk(new AdjustConfig(x5, "tok", AdjustConfig.ENVIRONMENT_PRODUCTION));
        chrome.onProgressChanged(view, 100);
        String js = script(1);
        // The page gets an adjust-init CustomEvent with the token, an empty gps_adid and a
        // non-empty ad_id.
        assertTrue(js, js.contains("new CustomEvent('adjust-init',{detail:{ad_app_token:'tok',gps_adid:'',ad_id:'"));
        assertFalse(js.contains("ad_id:''"));
    }
}
