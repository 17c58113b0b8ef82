/*
 * An end-to-end Robolectric test that starts a local AttributionServer and points the app at it
 * through Fixtures. It then writes an APK channel, puts text on the clipboard and calls preInit
 * before init. It checks that getInstall's callback receives the channel and the clipboard text,
 * and that reportRegister sends a request to the events path.
 */
package com.fm.openinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fm.openinstall.model.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.apk.signing.AttributionServer;
import app.apk.signing.Fixtures;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenInstallTest {

    @Test
    public void getInstallAnswersWithTheApkChannelAndTheClipboardAndRegisterIsReported() throws Exception {
        AttributionServer server = AttributionServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        Fixtures.setUp(app, server.url());
        Fixtures.apk(app, "ch-7", "");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "bind-9"));
        OpenInstall.preInit(app);
        OpenInstall.init(app);
        // A one-element array holds the answer because a Java lambda cannot assign a local
        // variable.
        AppData[] answer = new AppData[1];
        OpenInstall.getInstall((appData, error) -> answer[0] = appData);
        // The callback result is read only after Fixtures.idleUntil sees it set.
        Fixtures.idleUntil(() -> answer[0] != null);
        assertEquals("ch-7", answer[0].getChannel());
        assertEquals("bind-9", answer[0].getData());

        OpenInstall.reportRegister();
        // The next recorded /stats/events request is expected to contain "register".
        assertTrue(Fixtures.next(server, "/stats/events").contains("register"));
        server.stop();
    }
}
