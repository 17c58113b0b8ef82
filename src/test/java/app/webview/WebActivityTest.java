/*
 * Checks X5_Activity's page-facing features: the file chooser, the bridges that clear the cache,
 * show loading overlays and recolour the system bars, downloads, and saving an image on long
 * press. Each test launches the activity on local MerchantServer sites and keeps the ShadowWebView
 * to inspect what was loaded or evaluated. Work the activity posts to the main looper is run with
 * ShadowLooper before assertions, and background saves are awaited with idleUntil until the
 * "Saved" toast appears. All started servers are stopped after each test.
 */
package app.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static prod.apptest.com.Screens.idleUntil;
import static prod.apptest.com.Screens.launchOnSite;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import prod.app_jl999tlbf4.com.R;
import prod.apptest.com.activity.X5_Activity;
import start.PageLoadingWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageLoadingWebView.class)
public class WebActivityTest {
    final List<MerchantServer> servers = new ArrayList<>();
    X5_Activity x5;
    ShadowWebView web;
    Uri[][] chosen;

    @Before
    public void page() throws Exception {
        x5 = launchOnSite(servers);
        web = shadowOf(x5.webView);
    }

    @After
    public void stop() {
        servers.forEach(MerchantServer::stop);
    }

    Object bridge(String name) {
        return web.getJavascriptInterface(name);
    }

    AlertDialog chooser() {
        // A fresh one-slot array per chooser call keeps a previous pick from satisfying the next
        // check; the chooser callback stores its Uris in slot 0.
        chosen = new Uri[1][];
        shadowOf(x5.webView).getWebChromeClient().onShowFileChooser(x5.webView, uris -> chosen[0] = uris, null);
        // The chooser is answered by the dialog the activity shows, which is the latest
        // AlertDialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void fileChooserHandsTheChosenFileOrPhotoToThePage() throws Exception {
        // The neutral button opens a document picker limited to the text/plain type.
        chooser().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(x5).getNextStartedActivity();
        assertEquals("text/plain", pick.getType());
        shadowOf(x5).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/1")));
        // A picked document's data Uri reaches the page as a one-element array.
        assertArrayEquals(new Uri[] {Uri.parse("content://docs/1")}, chosen[0]);

        chooser().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Without camera permission, the positive button first requests CAMERA instead of starting
        // the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(x5).getLastRequestedPermission().requestedPermissions[0]);
        x5.onRequestPermissionsResult(3, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        // After a denial, with request code 3, the page receives no file.
        assertNull(chosen[0]);
        // The dialog shown after the denial sends the user to this app's settings page, whose data
        // is "package:" plus the package name.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("package:" + x5.getPackageName(), shadowOf(x5).getNextStartedActivity().getDataString());

        shadowOf(x5.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chooser().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent camera = shadowOf(x5).getNextStartedActivity();
        // With permission granted, the positive button starts image capture directly.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(x5).receiveResult(camera, Activity.RESULT_OK, null);
        // The capture result carries no data, so the page gets the output Uri that the activity
        // put into the camera intent.
        assertArrayEquals(new Uri[] {camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)}, chosen[0]);

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The content resolver is given a stream for the photo Uri so the activity can read it.
        shadowOf(x5.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] {1}));
        // With selectedImagePath already set, the positive button hands that image to the page
        // instead of starting the camera, and does so off the main thread, hence idleUntil.
        x5.selectedImagePath = photo.toString();
        chooser().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> chosen[0] != null);
        assertArrayEquals(new Uri[] {photo}, chosen[0]);
    }

    @Test
    public void cacheBridgeClearsTheWebViewDataAndRunsTheScript() {
        ((CacheBridge) bridge("CacheBridge")).clearCache("window.reloaded=1");
        // clearCache posts its work to the main looper, so the looper is drained before checking.
        ShadowLooper.idleMainLooper();
        assertTrue(web.wasClearCacheCalled() && web.wasClearHistoryCalled() && web.wasClearFormDataCalled());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        // The argument is run by loading it as a URL prefixed with "javascript:".
        assertEquals("javascript:window.reloaded=1", web.getLastEvaluatedJavascript());
    }

    @Test
    public void loadingBridgesDriveTheOverlayTheDialogAndTheBars() {
        ((OpenBridge) bridge("OpenBridge")).Open();
        ((WebTextBridge) bridge("WebTextBridge")).setText("Loading games");
        ((WebOpenBridge) bridge("WebOpenBridge")).Open();
        // The open, text and dialog bridges post to the main looper, which is drained before
        // checking the overlay and dialog.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, x5.loadingLayout.getVisibility());
        assertEquals("Loading games", ((TextView) x5.findViewById(R.id.loadingText)).getText().toString());
        assertEquals(View.VISIBLE, x5.loadingDialogController.root.getVisibility());

        // Before any colours are set, the light-status-bar flag is clear.
        assertEquals(0, x5.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ((DismissBridge) bridge("DismissBridge")).Close();
        ((CloseBridge) bridge("CloseBridge")).Close();
        ((ColorsBridge) bridge("ColorsBridge")).setColors("#FFFFFF,#000000");
        // The main looper is advanced 500 ms so that work posted with a delay of up to that long
        // has also run.
        shadowOf(x5.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, x5.loadingDialogController.root.getVisibility());
        assertEquals(View.GONE, x5.loadingLayout.getVisibility());
        assertEquals(Color.WHITE, x5.getWindow().getStatusBarColor());
        assertEquals(Color.BLACK, x5.getWindow().getNavigationBarColor());
        // The first colour goes to the status bar and the second to the navigation bar; a white
        // status bar also sets the light-status-bar flag.
        assertTrue((x5.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void aColourAndroidCannotParseIsLoggedAndTheBarsKeepTheirs() {
        ColorsBridge colors = (ColorsBridge) bridge("ColorsBridge");
        // Spaces after the comma are accepted, so both colours apply.
        colors.setColors("#8B0000, #004D40");
        colors.setColors("#FFF8E1, dunkelrot");
        colors.setColors("");
        ShadowLooper.idleMainLooper();
        // The second call fails on its second colour and the third on the empty string, and
        // neither changes the bars: the status bar keeps the first call's colour even though the
        // failing call's first colour would parse.
        assertEquals(Color.parseColor("#8B0000"), x5.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#004D40"), x5.getWindow().getNavigationBarColor());
        // Each of the two rejected calls is logged once, giving exactly two error lines.
        assertEquals(2, ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith("error= java.lang.")).count());
    }

    @Test
    public void downloadsSaveFilesAndPicturesAndReadBlobsInThePage() throws Exception {
        // The page URL is the start URL without its query string.
        String page = x5.startUrl.substring(0, x5.startUrl.indexOf('?') < 0 ? x5.startUrl.length() : x5.startUrl.indexOf('?'));
        // An HTML download is fetched and saved as index.html under GenericFiles in the public
        // Downloads folder.
        web.getDownloadListener().onDownloadStart(page, "ua", null, "text/html", 0);
        idleUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GenericFiles/index.html");
        assertTrue(Files.readString(saved.toPath()).contains("id=\"root\""));

        ShadowToast.reset();
        web.getDownloadListener().onDownloadStart(page, "ua", null, "image/png", 0);
        idleUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        // An image download is saved to the public Pictures folder instead, leaving one file
        // there.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles().length);

        web.getDownloadListener().onDownloadStart("blob:" + page, "ua", null, "image/png", 0);
        // A blob: URL is not fetched by the activity; it evaluates a script that reads the blob in
        // the page with a FileReader and passes the Base64 result back through window.Android.
        assertTrue(web.getLastEvaluatedJavascript().contains("window.Android.receiveBase64FromBlob(reader.result)"));
    }

    @Test
    public void longPressOnAnImageOffersToSaveIt() throws Exception {
        // The long press is answered from the hit-test result, here an image given as a data URI.
        web.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "data:image/gif;base64,R0lGODlhAQABAAAAACw="));
        shadowOf(x5.webView).getOnLongClickListener().onLongClick(x5.webView);
        ListView items = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("Save image", items.getAdapter().getItem(0));
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        idleUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        // The saved image's file name ends in .gif, matching the MIME type in the data URI.
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()[0].getName().endsWith(".gif"));
    }
}
