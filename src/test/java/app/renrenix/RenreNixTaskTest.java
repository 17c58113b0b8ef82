/*
 * Runs RenreNixTask and RenreNixLoader against two local HTTP servers. The site server lists one
 * route and collects log lines, while the gone server answers every request with 404. A task whose
 * last argument is 0 checks whether its own domain is still listed, while a task with 1 fetches a
 * backup route list, and each failure yields null and reports a line to site. The second check
 * covers domain matching by origin, the text form of a response, and the single file that
 * preloadSplash leaves in the image disk cache.
 */
package app.renrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static prod.apptest.com.Screens.idleUntil;
import static prod.apptest.com.Screens.routes;
import static prod.apptest.com.Screens.server;
import static prod.apptest.com.Screens.settings;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import api.ApiFactory;
import api.DomainRouteApi;
import merchant.MerchantServer;
import model.ApiResponse;
import model.DomainEntry;
import model.RouteData;
import prod.apptest.com.activity.X5_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class RenreNixTaskTest {
    MerchantServer site;
    HttpServer gone;
    String goneUrl;

    @Before
    public void servers() throws Exception {
        // The listed route uses an upper-case scheme and host, so matching must ignore case while
        // the backup answer keeps the route as written.
        site = server(routes("HTTP://Listed.example/"));
        // Port 0 lets the system pick a free port, which is read back below to build goneUrl.
        gone = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gone.createContext("/", exchange -> {
            byte[] body = "route api moved".getBytes();
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gone.start();
        goneUrl = "http://127.0.0.1:" + gone.getAddress().getPort();
        settings(site.url(), site.url());
    }

    @After
    public void stop() {
        site.stop();
        gone.stop(0);
    }

    static Call<ApiResponse<RouteData>> call(String domain) {
        return ApiFactory.create(domain).create(DomainRouteApi.class).getRenreNix(1, "demo");
    }

    static DomainEntry entry(String domain) {
        DomainEntry entry = new DomainEntry(0);
        entry.setDomain(domain);
        return entry;
    }

    @Test
    public void probeKeepsOnlyARouteThatIsStillListedAndBackupAnswersAsIs() throws Exception {
        // The loader needs an activity, and Robolectric builds one here without running its
        // lifecycle.
        RenreNixLoader loader = new RenreNixLoader(Robolectric.buildActivity(X5_Activity.class).get(), new CountDownLatch(0));
        // With 0, site's own URL is not among its listed routes, so the task returns null and logs
        // that the domain was removed.
        assertNull(new RenreNixTask(loader, call(site.url()), entry(site.url()), 0).get());
        // With 1, the listed response is returned unchanged, and the route keeps its original
        // case.
        ApiResponse<?> backup = (ApiResponse<?>) new RenreNixTask(loader, call(site.url()), entry(site.url()), 1).get();
        assertEquals("HTTP://Listed.example/", ((RouteData) backup.getData()).routes.get(0).getDomain());

        // The 404 from gone makes the backup fetch return null and log both the status code and
        // the body.
        assertNull(new RenreNixTask(loader, call(goneUrl), entry(goneUrl), 1).get());
        // The log lines are checked only once idleUntil sees both, and the removal line comes
        // first because its task ran first.
        idleUntil(() -> site.logLines.size() == 2);
        assertEquals("Domain: " + site.url() + " already be removed from renreNix", site.logLines.get(0));
        assertEquals("Get Backup domain route failed: " + goneUrl + " response: 404 route api moved", site.logLines.get(1));
    }

    @Test
    public void routesCompareByOriginAndTheSplashIsPreloadedToDisk() throws Exception {
        // Matching compares scheme and host without regard to case and ignores the path and the
        // query.
        assertTrue(RenreNixLoader.Companion.containsDomain("https://listed.example/m/index.html?x=1", List.of(entry("HTTPS://Listed.example/"))));
        assertEquals("404 route api moved", RenreNixLoader.Companion.describeResponse(call(goneUrl).execute()));

        Context app = RuntimeEnvironment.getApplication();
        // The cached file is checked only once idleUntil sees exactly one non-empty entry, and its
        // name must be 64 lowercase hex digits followed by ".0".
        RenreNixLoader.Companion.preloadSplash(app, site.url() + "/m/index.html");
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        idleUntil(() -> cache.list() != null && cache.list().length == 1 && cache.listFiles()[0].length() > 0);
        assertTrue(cache.listFiles()[0].getName().matches("[0-9a-f]{64}\\.0"));
    }
}
