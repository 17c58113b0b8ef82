/*
 * Robolectric tests of the application class. Most checks work on the one running application
 * instance; the lock test builds a second instance and attaches it to the first one's base
 * context. The tests cover start-up state read from the manifest, a re-run of onCreate after the
 * package metadata is edited so the tracking SDKs see their keys, and the caches kept in the app's
 * preferences. Static fields such as appVersion and singleLine are read directly, so their values
 * come from the start-up that ran before each test.
 */
package prod.apptest.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Bundle;

import app.devicestats.DeviceStats;
import athena.AthenaSdk;
import athena.SdkInstance;

import com.appsflyer.AppsFlyerLib;

import java.io.File;
import java.util.List;

import json.JsonMapper;
import model.DomainEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import typeref.DomainListTypeRef;
import web.UrlUtils;

@RunWith(RobolectricTestRunner.class)
public class AppTestAppTest {
    static AppTestApp app() {
        return (AppTestApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void staleWebViewLockIsReplacedByAFreshFile() {
        // A directory is created where the WebView lock file lives. Attaching a fresh instance
        // must find it there and leave a regular file in its place.
        File lock = new File(app().getDataDir(), "app_webview/webview_data.lock");
        assertTrue(lock.mkdirs());
        new AppTestApp().attachBaseContext(app().getBaseContext());
        assertTrue(lock.isFile());
    }

    @Test
    public void startUpReadsTheManifestSettings() {
        assertEquals("1.0.0", AppTestApp.appVersion);
        assertFalse(AppTestApp.singleLine);
        assertEquals("http://127.0.0.1:18080", AppTestApp.Companion.getMerchantUrl());
        assertEquals("cache_demo_renreNix", AppTestApp.Companion.getCacheListKey());
        assertEquals("access_demo_lastUrl", AppTestApp.Companion.getAccessLastUrlKey());
        // Start-up also records the version under the VERSION preference key.
        assertEquals("1.0.0", app().getPreferences().getString("VERSION", null));
        // The user agent must end with the brand, the shell version and the device UUID, and must
        // not contain the "; wv" WebView marker.
        assertTrue(UrlUtils.userAgent.endsWith("/" + Build.BRAND + " AppShellVer:1.0.0 UUID/" + DeviceStats.deviceUuid));
        assertFalse(UrlUtils.userAgent.contains("; wv"));
    }

    @Test
    public void trackingSdksStartWhenTheirKeysAreSet() {
        // Editing the shadow package metadata and then calling onCreate again lets a second
        // start-up see these keys.
        Bundle meta = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData;
        meta.putString("APPSFLYER_KEY", "af-key");
        meta.putString("SNOW_BALL_APP_ID", "1234");
        app().onCreate();
        assertEquals("af-key", AppsFlyerLib.getInstance().devKey);
        assertTrue(AppsFlyerLib.getInstance().started);
        // The app id string 1234 arrives as a long in one SDK and as an int in the other.
        assertEquals(1234L, AthenaSdk.appId);
        assertNotNull(SdkInstance.instance);
        assertEquals(1234, com.transsion.sdk.oneid.b_2.appId);

        meta.putString("SNOW_BALL_APP_ID", "99");
        // With the id changed to 99, a further onCreate is expected to throw.
        assertThrows(IllegalArgumentException.class, () -> app().onCreate());
    }

    @Test
    public void routeCacheAndLastUrlAreKeptInThePreferences() {
        DomainEntry entry = new DomainEntry(0);
        entry.setDomain("https://a.example");
        app().saveListCache(List.of(entry));
        String json = app().getPreferences().getString(AppTestApp.Companion.getCacheListKey(), null);
        List<DomainEntry> back = (List<DomainEntry>) new JsonMapper().parse(json, new DomainListTypeRef().getType());
        assertEquals("https://a.example", back.get(0).getDomain());

        app().saveLastUrl("https://a.example", true);
        // A real URL stores a positive timestamp under the access key.
        assertTrue(app().getPreferences().getLong(AppTestApp.Companion.getAccessLastUrlKey(), -1) > 0);
        app().saveLastUrl(" ", true);
        // A blank URL stores -1. The default of 0 in this read tells that value apart from a
        // missing entry.
        assertEquals(-1, app().getPreferences().getLong(AppTestApp.Companion.getAccessLastUrlKey(), 0));

        AppTestApp.addBlacklistedUrl("https://b.example/m/index.html?x=1");
        assertTrue(AppTestApp.Companion.getBlacklistedUrls().contains("https://b.example"));
        assertEquals("a_b_c", AppTestApp.Companion.joinWithUnderscore("a", "b", "c"));
        // The advertising id is expected to be an empty string here.
        assertEquals("", app().getGaid());
    }
}
