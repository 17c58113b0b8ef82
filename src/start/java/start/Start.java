/*
 * A single JUnit test under Robolectric with the two shadows. It starts the server unless told not
 * to, creates the manifest's providers, launches the launcher activity through its lifecycle and
 * steps the main looper. It then prints the screen, and a finally block stops the server.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import merchant.MerchantServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way its host does: the stand-in merchant server on 127.0.0.1:18080 (the
 * manifest's merchant_url and backupDomain), then the Application and the launcher activity from
 * src/main/AndroidManifest.xml. The main looper runs until the page has loaded, the "no route"
 * dialog shows, or 30 s have passed; then the screen is printed: the WebView's URL, dialogs and
 * toasts. -Dstart.singleLine=true installs the single-line setting (isSingleLine=1);
 * -Dstart.serverDown=true leaves the server off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageLoadingWebView.class, SettingsPackageManager.class})
public class Start {
    static final int PORT = 18080;
    static final long TIMEOUT_MS = 30_000;

    @Test
    public void start() throws Exception {
        // The map's one entry lists only this server's own address.
        MerchantServer server = Boolean.getBoolean("start.serverDown") ? null
                : new MerchantServer(PORT, Map.of(MerchantServer.key(1, "demo"), List.of("http://127.0.0.1:" + PORT)), null);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Providers are created before the activity is built, so the activity's code can
            // already reach them.
            installProviders(app);
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // The launcher is resolved from the manifest, so whichever activity declares MAIN and
            // LAUNCHER is the one started.
            ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(app, launcher.activityInfo.name);
            // setup() runs create, start, postCreate, resume and visible, so the activity is fully
            // on screen when it returns.
            Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            while (System.currentTimeMillis() < end && PageLoadingWebView.finished.isEmpty() && ShadowDialog.getShownDialogs().isEmpty()) {
                // Each pass runs main-looper tasks due within 50 ms, which delivers
                // PageLoadingWebView's posted callbacks. The real sleep gives the fetch thread
                // time to progress.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            // Another 3 s of looper time lets callbacks queued just before the loop ended, such as
            // a late dialog or toast, run before printing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            print(activity, app);
        } finally {
            // Stopped in finally, so the port is released even when launching or printing throws.
            if (server != null) {
                server.stop();
            }
        }
    }

    /** The host's part that Robolectric leaves out: the manifest's content providers are created. */
    public static void installProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        // A null providers array, when the manifest declares none, is treated as empty.
        for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    static void print(Activity activity, Application app) {
        // The first WebView found in a depth-first search of the decor view is the one reported.
        WebView webView = find(activity.getWindow().getDecorView());
        System.out.println("=== Screen of " + activity.getClass().getName()
                + (Boolean.getBoolean("start.singleLine") ? " (single-line)" : " (multi-line)"));
        System.out.println("WebView URL: " + (webView == null ? "(no WebView)" : shadowOf(webView).getLastLoadedUrl()));
        System.out.println("Page loaded: " + PageLoadingWebView.finished);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only AlertDialogs still showing are printed; dismissed ones and other dialog types
            // are skipped.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
                System.out.println("Dialog: " + shadow.getTitle() + " | " + shadow.getMessage() + " | ["
                        + ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
            }
        }
        // Toasts come from the application's shadow, so toasts shown from any activity are listed.
        for (Toast toast : shadowOf(app).getShownToasts()) {
            System.out.println("Toast: " + ((TextView) toast.getView().findViewById(android.R.id.message)).getText());
        }
    }

    // The search is depth-first with children in index order, and returns null when the tree holds
    // no WebView.
    static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
