/*
 * Tests the launcher activity's route selection. Each test starts local merchant servers and fills
 * the route list they answer for device 1 and agent demo. It then points merchant_url and
 * backupDomain at them through settings(), launches X5_Activity and waits for the WebView to
 * finish a page. The cases cover a listed route, blacklisted and unreachable candidates, a fresh
 * saved route, the backup domain, the no-route retry dialog, single-line mode, the advertising id
 * and the query string of the start URL. Servers are collected in a list and stopped after each
 * test.
 */
package prod.apptest.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static prod.apptest.com.Screens.idleUntil;
import static prod.apptest.com.Screens.loaded;
import static prod.apptest.com.Screens.routes;
import static prod.apptest.com.Screens.server;
import static prod.apptest.com.Screens.settings;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import merchant.MerchantServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import prod.apptest.com.AppTestApp;
import start.PageLoadingWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageLoadingWebView.class)
public class X5_ActivityTest {
    final List<MerchantServer> servers = new ArrayList<>();

    @Before
    public void fresh() {
        // These are reset before each test, so a route found or a URL blacklisted by an earlier
        // test cannot steer this one.
        X5_Activity.fastestRouteFound = false;
        AppTestApp.Companion.getBlacklistedUrls().clear();
    }

    @After
    public void stop() {
        servers.forEach(MerchantServer::stop);
    }

    /**
     * Starts a server on a free port and registers it for stopping. The routes map can still be
     * filled after this returns, and the tests do so once they know the server's URL.
     */
    MerchantServer serve(Map<String, List<String>> routes) throws Exception {
        MerchantServer server = server(routes);
        servers.add(server);
        return server;
    }

    static List<String> routeList(Map<String, List<String>> routes) {
        return routes.get(MerchantServer.key(1, "demo"));
    }

    static SharedPreferences prefs() {
        return AppTestApp.Companion.getInstance().getPreferences();
    }

    static X5_Activity launch() {
        return Robolectric.buildActivity(X5_Activity.class).setup().get();
    }

    @Test
    public void launcherLoadsTheRouteThatTheServerLists() throws Exception {
        Map<String, List<String>> routes = routes();
        MerchantServer site = serve(routes);
        // The server lists its own URL, so the route it answers points back at itself.
        routeList(routes).add(site.url());
        settings(site.url(), site.url());

        X5_Activity x5 = launch();

        // The start page is the route plus /m/index.html, and the route list must have been
        // fetched from that same server.
        assertEquals(site.url() + "/m/index.html", loaded(x5));
        assertTrue(site.requests.contains("GET /api/routes?device=1&agent=demo"));
        assertEquals("Fastest route found", ShadowToast.getTextOfLatestToast());
        assertEquals(site.url(), prefs().getString(AppTestApp.Companion.getLastUrlKey(), null));
        assertEquals(View.GONE, x5.loadingDialogController.progress.getVisibility());
    }

    @Test
    public void blacklistedAndDeadRoutesLoseToALiveOne() throws Exception {
        Map<String, List<String>> routes = routes();
        MerchantServer blacklisted = serve(routes);
        MerchantServer live = serve(routes);
        // freePort gives a port with nothing listening on it, so this candidate fails to connect.
        String dead = "http://127.0.0.1:" + freePort();
        routeList(routes).addAll(List.of(blacklisted.url(), dead, live.url()));
        // Blacklisting one page of this server is enough to stop the launcher from asking it for
        // routes at all, as the last assertion checks.
        AppTestApp.addBlacklistedUrl(blacklisted.url() + "/m/index.html");
        // merchant_url holds the three candidates, comma-separated, in this order.
        settings(blacklisted.url() + "," + dead + "," + live.url(), live.url());

        assertEquals(live.url() + "/m/index.html", loaded(launch()));
        assertFalse(blacklisted.requests.contains("GET /api/routes?device=1&agent=demo"));
    }

    @Test
    public void freshSavedRouteLoadsAtOnceAndIsDroppedWhenNoLongerListed() throws Exception {
        Map<String, List<String>> routes = routes();
        MerchantServer listed = serve(routes);
        MerchantServer removed = serve(routes);
        routeList(routes).add(listed.url());
        settings(listed.url(), listed.url());
        // A saved last URL with a current access timestamp counts as fresh, so its page is shown
        // before any route list is fetched.
        prefs().edit().putString(AppTestApp.Companion.getLastUrlKey(), removed.url())
                .putLong(AppTestApp.Companion.getAccessLastUrlKey(), System.currentTimeMillis()).commit();

        X5_Activity x5 = launch();
        // Two page loads are expected in order. The saved route's server lists only the other
        // server, so the saved route loads first and the listed one then replaces it.
        idleUntil(() -> PageLoadingWebView.finished.size() == 2);

        assertEquals(List.of(removed.url() + "/m/index.html", listed.url() + "/m/index.html"), PageLoadingWebView.finished);
        assertTrue(removed.requests.contains("GET /api/routes?device=1&agent=demo"));
        assertEquals(listed.url() + "/m/index.html", shadowOf(x5.webView).getLastLoadedUrl());
    }

    @Test
    public void backupDomainSuppliesTheRoutesWhenTheConfiguredOnesFail() throws Exception {
        Map<String, List<String>> routes = routes();
        MerchantServer site = serve(routes);
        routeList(routes).add(site.url());
        MerchantServer backup = serve(routes(site.url()));
        // Nothing listens at the configured merchant URL, so only the backup server can answer
        // with routes, and it lists the site.
        settings("http://127.0.0.1:" + freePort(), backup.url());

        assertEquals(site.url() + "/m/index.html", loaded(launch()));
    }

    @Test
    public void noRouteShowsTheRetryDialogAndRetryLoadsThePage() throws Exception {
        int port = freePort();
        String url = "http://127.0.0.1:" + port;
        settings(url, url);
        X5_Activity x5 = launch();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog message is expected to end with a parenthesised code made of digits and two
        // groups of four hex digits.
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).matches(".*\\(\\d+-[0-9a-f]{4}-[0-9a-f]{4}\\)"));
        assertEquals(View.VISIBLE, x5.loadingLayout.getVisibility());

        // A server is started only now, on the same port that failed, so the retry finds a live
        // route.
        servers.add(new MerchantServer(port, routes(url), null));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(url + "/m/index.html", loaded(x5));
    }

    @Test
    public void singleLineLoadsTheMerchantUrlAsItIs() throws Exception {
        MerchantServer site = serve(routes());
        // The merchant URL is given with a trailing slash. In single-line mode the test expects no
        // routes request to reach the server.
        settings(site.url() + "/", site.url());
        AppTestApp.singleLine = true;
        try {
            assertEquals(site.url(), loaded(launch()));
            assertFalse(site.requests.stream().anyMatch(r -> r.startsWith("GET /api/routes")));
        } finally {
            AppTestApp.singleLine = false;
        }
    }

    @Test
    public void advertisingIdIsAttachedWhenPlayServicesIsThere() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // A Play services package with the largest version code is installed so that the app
        // treats it as available.
        gms.setLongVersionCode(Integer.MAX_VALUE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        MerchantServer site = serve(routes());
        settings(site.url(), site.url());
        AppTestApp.singleLine = true;
        try {
            String gaid = Uri.parse(loaded(launch())).getQueryParameter("gaid");
            // The gaid query parameter must be 36 hex-and-dash characters and must match the id
            // the app stored.
            assertTrue(gaid.matches("[0-9a-f-]{36}"));
            assertEquals(gaid, AppTestApp.Companion.getInstance().getGaid());
        } finally {
            AppTestApp.singleLine = false;
        }
    }

    @Test
    public void startUrlCarriesTheTrackingParameters() {
        AppTestApp.Companion.setAffiliateCode("aff");
        AppTestApp.Companion.setFbPixelId("px");
        AppTestApp.Companion.setTid("");
        AppTestApp.snowBallAppId = "1234";
        // With tid empty it is left out of the query while gaid is added, and the base's trailing
        // slash is not doubled before m/index.html.
        assertEquals("https://x.com/m/index.html?affiliateCode=aff&fbPixelId=px&gaid=g1&snowBallAppId=1234",
                X5_Activity.buildUrl("https://x.com/", "g1"));
        // A gaid of "0" is omitted from the query, and a base without a trailing slash gets one.
        assertEquals("https://x.com/m/index.html?affiliateCode=aff&fbPixelId=px&snowBallAppId=1234",
                X5_Activity.buildUrl("https://x.com", "0"));
        // replaceQueryParam swaps the value in place and keeps the other parameters in their
        // order.
        assertEquals("https://y.com/?a=1&gaid=new&b=2",
                X5_Activity.replaceQueryParam(Uri.parse("https://y.com/?a=1&gaid=old&b=2"), "gaid", "new").toString());
    }

    /**
     * The socket is closed on return, so the port stays unused until a test starts a server there.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
