/*
 * Exercises the JavaScript interface that the launcher registers under the name Android. Before
 * each test, a merchant server that lists itself as localhost is started, X5_Activity loads its
 * page, and the bridge object is taken from the shadow WebView. The tests call bridge methods
 * directly, as page script would. They check the effects through Robolectric shadows and test
 * doubles: analytics and Snowball events, the notification permission flow and FCM token callback,
 * data URLs saved to shared storage, started activities, and prefixed key-value storage.
 */
package prod.apptest.com.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static prod.apptest.com.Screens.idleUntil;
import static prod.apptest.com.Screens.launchOnSite;
import static prod.apptest.com.Screens.script;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import merchant.MerchantServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import prod.apptest.com.AppTestApp;
import prod.apptest.com.activity.OpenWebActivity;
import prod.apptest.com.activity.X5_Activity;
import snowball.SnowballEvent;
import start.PageLoadingWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageLoadingWebView.class)
public class JsBridgeTest {
    final List<MerchantServer> servers = new ArrayList<>();
    X5_Activity x5;
    JsBridge android;

    @Before
    public void page() throws Exception {
        x5 = launchOnSite(servers);
        // Calls on this object stand in for window.Android calls made from page script.
        android = (JsBridge) shadowOf(x5.webView).getJavascriptInterface("Android");
    }

    @After
    public void stop() {
        servers.forEach(MerchantServer::stop);
    }

    @Test
    public void eventsGoToAnalyticsAndTheSnowballSdk() {
        AppTestApp.snowBallAppId = "1234";
        // The JSON string becomes typed bundle values: 12.5 as a double and 2 as an int.
        android.eventTracker("deposit", "{\"value\":12.5,\"count\":2}");
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(x5).events;
        Bundle params = events.get(events.size() - 1).second;
        assertEquals(12.5, params.getDouble("value"), 0);
        assertEquals(2, params.getInt("count"));
        // A deposit is also sent as a Snowball payment event, with the amount as the string 12.5
        // and the app id parsed from snowBallAppId.
        SnowballEvent payment = SnowballEvent.sent.get(SnowballEvent.sent.size() - 1);
        assertEquals("payment", payment.name);
        assertEquals("12.5", payment.params.getString("amount"));
        assertEquals(1234, payment.appId);
    }

    @Test
    public void pushPermissionAndTokenReachThePage() throws Exception {
        assertTrue(android.supportFCM());
        // Before the permission is granted, the bridge reports that notifications cannot be sent.
        assertFalse(android.canSendPushNotifications());
        android.requestPushPermission();
        idleUntil(() -> shadowOf(x5).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(x5).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by hand, since Robolectric does not answer permission requests,
        // and it is expected to end in a toast pointing to Settings.
        x5.onRequestPermissionsResult(shadowOf(x5).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {PackageManager.PERMISSION_DENIED});
        idleUntil(() -> "Please allow notifications in Settings".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please allow notifications in Settings", ShadowToast.getTextOfLatestToast());

        shadowOf(x5.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(android.canSendPushNotifications());
        android.generateFcmToken("onToken");
        // The token goes back to the page as a script that calls the named window callback with 32
        // hex characters.
        assertTrue(script(1).matches("javascript:window\\.onToken\\('[0-9a-f]{32}'\\)"));
    }

    @Test
    public void blobsAreSavedAsPicturesAndTextFiles() throws Exception {
        android.receiveBase64FromBlob("data:image/png;base64,iVBORw0KGgo=");
        idleUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // The image is written to Pictures, and the test expects 8 bytes for this data URL.
        assertEquals(8, Files.size(pictures[0].toPath()));

        // Clearing the toasts keeps the first "Saved" from satisfying the next wait.
        ShadowToast.reset();
        android.receiveBase64FromBlob("data:text/plain;base64,aGVsbG8=");
        idleUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        File[] texts = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // Text goes to Downloads, in a file named text_ followed by eight digits, an underscore
        // and six digits.
        assertTrue(texts[0].getName().matches("text_\\d{8}_\\d{6}\\.txt"));
        assertEquals("hello", Files.readString(texts[0].toPath()));
    }

    @Test
    public void navigationOpensTheSecondaryBrowserOtherAppsAndTheShareSheet() {
        android.openWebView("https://help.example/faq");
        Intent open = shadowOf(x5).getNextStartedActivity();
        assertEquals(OpenWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://help.example/faq", open.getStringExtra("Url"));

        android.openAndroid("intent://pay/#Intent;scheme=wallet;package=com.wallet;component=com.wallet/.Evil;end");
        Intent deeplink = shadowOf(x5).getNextStartedActivity();
        assertTrue(deeplink.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(deeplink.getComponent());
        assertEquals("wallet://pay/", deeplink.getDataString());

        android.nativeShare("Title", "text");
        Intent chooser = shadowOf(x5).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text travels inside the chooser's EXTRA_INTENT.
        assertEquals("text", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        android.closeWebView();
        assertTrue(x5.isFinishing());
    }

    @Test
    public void storageKeepsThePageValuesUnderAPrefixAndVersionIsTheAppVersion() {
        android.storageSetItem("merchant", "demo");
        assertEquals("demo", android.storageGetItem("merchant"));
        // Page keys are stored in app_preference with a JS_ prefix.
        assertEquals("demo", x5.getSharedPreferences("app_preference", 0).getString("JS_merchant", null));
        android.storageRemoveItem("merchant");
        // A removed key reads back as an empty string, not null.
        assertEquals("", android.storageGetItem("merchant"));
        assertEquals("1.0.0", android.getVersion());
    }
}
