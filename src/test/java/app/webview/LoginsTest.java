/*
 * Drives the "Android" JavaScript interface of X5_Activity through Google, LINE, Facebook and
 * OAuth sign-in and checks the javascript: URL each answer becomes. Each test launches the
 * activity on local MerchantServer sites collected in servers, and stop shuts every one of them
 * down. Sign-ins that start another screen are completed by runStartedScreen, which builds that
 * screen from the recorded intent and feeds its result back to X5_Activity. The index given to
 * script rises with each sign-in, so the checks follow the order of the calls.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static prod.apptest.com.Screens.launchOnSite;
import static prod.apptest.com.Screens.script;

import android.app.Activity;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import merchant.MerchantServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import prod.apptest.com.activity.X5_Activity;
import start.PageLoadingWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageLoadingWebView.class)
public class LoginsTest {
    final List<MerchantServer> servers = new ArrayList<>();
    X5_Activity x5;
    GoogleLoginBridge android;

    @Before
    public void page() throws Exception {
        x5 = launchOnSite(servers);
        // The object registered under the JavaScript name "Android" is the login bridge the tests
        // call directly.
        android = (GoogleLoginBridge) shadowOf(x5.webView).getJavascriptInterface("Android");
    }

    @After
    public void stop() {
        servers.forEach(MerchantServer::stop);
    }

    /** The host runs the sign-in screen that the app started and hands its result back. */
    void runStartedScreen() throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(x5).getNextStartedActivityForResult();
        // The started intent names its target only by class name, so the class is loaded
        // reflectively and narrowed to Activity before it is built.
        Class<? extends Activity> screenClass = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Only create() runs, so the screen must set its result during creation for the result
        // code and intent read next to be meaningful.
        Activity screen = Robolectric.buildActivity(screenClass, started.intent).create().get();
        shadowOf(x5).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void googleLoginHandsTheFirebaseTokenToThePage() throws Exception {
        android.googleLogin("n0nce");
        runStartedScreen();
        // A completed Google sign-in passes a token starting "local." to window.loginCallback.
        assertTrue(script(1).matches("javascript:window\\.loginCallback\\('local\\.[\\w-]+'\\)"));

        android.googleLogin("again");
        // The started screen is skipped and a cancelled result with no data is returned, which
        // turns into a failure string instead of a token.
        shadowOf(x5).receiveResult(shadowOf(x5).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:window.loginCallback('Failure: Google Sign-In canceled or failed. (-1)')", script(2));

        TaskCompletionSource<Object> token = new TaskCompletionSource<>();
        token.setException(new IOException("offline"));
        // A failed token task is reported as "Failure: " followed by the exception's string form.
        new ResultReporter(x5, token.getTask(), 1).onComplete(token.getTask());
        assertEquals("javascript:window.loginCallback('Failure: java.io.IOException: offline')", script(3));
    }

    @Test
    public void lineFacebookAndOauthLoginsAnswerThePage() throws Exception {
        android.lineSdkLogin("onLine", "1650000000");
        runStartedScreen();
        // The LINE answer goes to the callback named in the first argument, window.onLine here,
        // with a 32-digit hex value.
        assertTrue(script(1).matches("javascript:window\\.onLine\\('[0-9a-f]{32}'\\)"));

        // Facebook and OAuth sign-in answer the page without a started screen, so no
        // runStartedScreen call is needed before checking.
        android.facebookLogin("{}");
        assertTrue(script(2).matches("javascript:window\\.loginCallback\\('local\\.[\\w-]+'\\)"));

        android.oauthLogin("github.com", "https://site.example/done");
        assertTrue(script(3).matches("javascript:window\\.loginCallback\\('local\\.[\\w-]+'\\)"));
    }
}
