package prod.apptest.com;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.webview.WebActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import start.Start;
import prod.apptest.com.activity.X5_Activity;
import merchant.MerchantServer;
import start.PageLoadingWebView;

/** Test helpers: merchant servers on free ports, and running the main looper until a screen settles. */
public final class Screens {
    private Screens() {}

    /** A merchant server whose route list (device 1, agent "demo") is filled by the caller. */
    public static MerchantServer server(Map<String, List<String>> routes) throws Exception {
        return new MerchantServer(0, routes, null);
    }

    public static Map<String, List<String>> routes(String... domains) {
        Map<String, List<String>> map = new HashMap<>();
        map.put(MerchantServer.key(1, "demo"), new java.util.ArrayList<>(List.of(domains)));
        return map;
    }

    /** A server that lists itself (as "localhost", so the entry-page check runs) and the launcher showing its page. */
    public static X5_Activity launchOnSite(List<MerchantServer> started) throws Exception {
        Map<String, List<String>> routes = routes();
        MerchantServer site = server(routes);
        started.add(site);
        String local = site.url().replace("127.0.0.1", "localhost");
        routes.get(MerchantServer.key(1, "demo")).add(local);
        settings(local, local);
        X5_Activity.fastestRouteFound = false;
        Start.installProviders(RuntimeEnvironment.getApplication());
        X5_Activity x5 = Robolectric.buildActivity(X5_Activity.class).setup().get();
        loaded(x5);
        return x5;
    }

    /** Points the app's merchant_url and backupDomain settings at the given URLs. */
    public static void settings(String merchantUrl, String backupDomain) {
        AppTestApp.Companion.setMerchantUrl(merchantUrl);
        AppTestApp.Companion.setBackupDomain(backupDomain);
        PageLoadingWebView.finished.clear();
        PageLoadingWebView.scripts.clear();
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper until the page given to the WebView has finished loading. */
    public static String loaded(WebActivity activity) throws InterruptedException {
        idleUntil(() -> activity.webView != null && PageLoadingWebView.finished.contains(shadowOf(activity.webView).getLastLoadedUrl()));
        return activity.webView == null ? null : shadowOf(activity.webView).getLastLoadedUrl();
    }

    /** Runs the looper until a script was handed to loadUrl, and gives the last one. */
    public static String script(int count) throws InterruptedException {
        idleUntil(() -> PageLoadingWebView.scripts.size() >= count);
        return PageLoadingWebView.scripts.isEmpty() ? null : PageLoadingWebView.scripts.get(PageLoadingWebView.scripts.size() - 1);
    }
}
