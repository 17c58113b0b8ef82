/*
 * Runs the install-attribution flow under Robolectric against a local AttributionServer that is
 * started fresh for each test and stopped after it. Fixtures builds minimal APK files and points
 * the API_URL meta-data at the server. Tasks are run directly or through TaskRunnable, and the
 * tests wait for their callbacks by pumping the main looper. The cases cover the APK copy,
 * parameter collection, the ad-id binder, the wakeup, session and share reports, and failures on a
 * bad reply, on no reply and on a missing APK.
 */
package app.apk.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.util.Pair;

import com.android.installreferrer.api.LocalReferrerClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.channels.FileChannel;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import events.Worker;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AttributionServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test keeps the requests queued in server.received by one test out of
        // the next.
        server = AttributionServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void apkCopyDropsThePayloadEntryOrClearsTheComment() throws Exception {
        ContextHolder holder = new ContextHolder(app);
        // Two passes over the same fixture. "ch-7" builds a signing block holding a 64-byte entry
        // plus the payload entry. null builds only the end record with the comment "ch-c".
        for (String payload : new String[] {"ch-7", null}) {
            Fixtures.apk(app, payload, "ch-c");
            File[] copy = new File[1];
            // TaskRunnable runs the copy on this thread, and the callback stores the copied file.
            // idleUntil pumps the main looper for up to 15 seconds until that file is set.
            new TaskRunnable(new ApkCopyTask(holder, (file, error) -> copy[0] = (File) file), 1).run();
            Fixtures.idleUntil(() -> copy[0] != null);
            try (FileChannel channel = new RandomAccessFile(copy[0], "r").getChannel()) {
                // The copy is parsed, not the source. With a payload, the fixture's two block
                // entries are down to one and getSignature gives null. Without a payload,
                // getSignature gives an empty array.
                ZipSections sections = ApkUtils.parseZip(channel);
                if (payload != null) {
                    assertEquals(1, sections.signingBlock.pairs.size());
                    assertNull(sections.getSignature());
                } else {
                    assertEquals(0, sections.getSignature().length);
                }
            }
        }
    }

    @Test
    public void collectGathersTheApkPayloadTheReferrerAndHonoursTheClipboardSwitch() throws Exception {
        Fixtures.setUp(app, server.url());
        Fixtures.apk(app, null, "ch-c");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "bind-9"));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.openinstall.PB_ENABLED", "False");
        // The flag is nulled here and again in finally, as is the static referrer string, so
        // neither value carries into or out of this test.
        InstallState.INSTANCE.pbEnabled = null;
        LocalReferrerClient.installReferrer = "utm_source=x";
        try {
            Map<String, String> params = new InstallHelper(new ContextHolder(app)).collect();
            // This fixture has no signing block, so aI comes from the APK comment. gR is the
            // referrer set above.
            assertEquals("Y2gtYw==", params.get("aI"));
            assertEquals("utm_source=x", params.get("gR"));
            assertFalse(params.containsKey("pbT"));
            assertTrue(params.containsKey("si"));
        } finally {
            LocalReferrerClient.installReferrer = null;
            InstallState.INSTANCE.pbEnabled = null;
        }
    }

    @Test
    public void anArchiveShorterThanOneScanWindowStillGivesItsComment() throws Exception {
        File apk = new File(app.getCacheDir(), "short.apk");
        // The end record starts at 97. Adding its 22 bytes gives 119, and the two comment bytes
        // "c1" bring the file to 121. The comment length sits at offset 20 of the record, byte
        // 117, and every other field stays zero.
        java.nio.file.Files.write(apk.toPath(), java.nio.ByteBuffer.allocate(121).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .position(97).putInt(0x06054b50).position(117).putShort((short) 2).put("c1".getBytes()).array());
        app.getApplicationInfo().sourceDir = apk.getPath();
        LinkedBlockingQueue results = new LinkedBlockingQueue();
        // The index picks which parameter is produced: 2 gives the aI pair here, and 4 gives ga in
        // the next test.
        new InstallParamTask(new InstallHelper(new ContextHolder(app)), results, 2).run();
        assertEquals(Pair.create("aI", "YzE="), results.poll());
    }

    @Test
    public void adIdComesFromThePlayServicesBinder() throws Exception {
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        // Binds the Play services ad-id intent to a fake binder. It answers every call with no
        // exception, then writes the string "ad-1" for transaction code 1 or an int 0 for any
        // other code.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("com.google.android.gms", "AdId"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 1) reply.writeString("ad-1");
                else reply.writeInt(0);
                return true;
            }
        });
        LinkedBlockingQueue results = new LinkedBlockingQueue();
        // The task runs on its own thread while the test thread pumps the main looper, which is
        // where Robolectric delivers the service connection.
        new Thread(new InstallParamTask(new InstallHelper(new ContextHolder(app)), results, 4)).start();
        Fixtures.idleUntil(() -> !results.isEmpty());
        assertEquals(Pair.create("ga", "ad-1"), results.poll());
    }

    @Test
    public void wakeUpShareAndSessionReportsReachTheServer() throws Exception {
        Fixtures.setUp(app, server.url());
        ContextHolder holder = new ContextHolder(app);
        holder.initState.setInitPerform();
        assertSame(StatusCode.CODE_0, holder.initState.status);
        app.registerActivityLifecycleCallbacks(new ActivityResumeListener(new LifecycleManager(holder)));
        app.registerActivityLifecycleCallbacks(new Session(new Worker(holder)));
        // setup() takes the activity through create, start and resume with the VIEW intent. Two
        // seconds of main-looper time then let the listeners send the wakeup report, which carries
        // the intent URI as ul.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("app:open"))).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Fixtures.next(server, "/stats/wakeup").contains("\"ul\":\"app:open\""));
        activity.pause().stop();
        // The events body is JSON nested as an escaped string, hence the backslashes. Its d is 2
        // after two seconds of looper time between resume and pause.
        assertTrue(Fixtures.next(server, "/stats/events").contains("\\\"d\\\":2"));

        String[] shared = new String[1];
        // The callback records the error argument, so "done null" means the share report finished
        // without an error.
        new TaskRunnable(new ShareReportTask(holder, new AppParams("code-1", "wx"), (data, error) -> shared[0] = "done " + error), 1).run();
        Fixtures.idleUntil(() -> shared[0] != null);
        assertEquals("done null", shared[0]);
        assertTrue(Fixtures.next(server, "/share/report").contains("\"sU\":\"code-1\""));

        holder.config.update("{\"wakeupStatsEnabled\":false}");
        // With wakeupStatsEnabled turned off through the config, perform() returns code 5.
        assertEquals(5, new WakeupStatsTask(holder, null).perform().code);
    }

    @Test
    public void initFailsOnABadReplyAndTimesOutOnNoReply() throws Exception {
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The bad server answers every path with status 200 and the 4-byte body "oops". The init
        // query then reports "init has not succeeded" and leaves the state at CODE_NEG_1.
        bad.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("oops".getBytes());
            exchange.close();
        });
        bad.start();
        Fixtures.setUp(app, "http://127.0.0.1:" + bad.getAddress().getPort());
        ContextHolder holder = new ContextHolder(app);
        String[] error = new String[1];
        new TaskRunnable(new InstallQueryTask(holder, (appData, text) -> error[0] = text, 5), 1).run();
        Fixtures.idleUntil(() -> error[0] != null);
        assertEquals("init has not succeeded", error[0]);
        assertSame(StatusCode.CODE_NEG_1, holder.initState.status);
        bad.stop(0);

        // This socket has a backlog of 1 and never accepts, so no reply ever comes, and perform()
        // returns code 6.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Fixtures.setUp(app, "http://127.0.0.1:" + silent.getLocalPort());
            assertEquals(6, new InstallQueryTask(new ContextHolder(app), null, 1).perform().code);
        }

        // A sourceDir pointing at no file makes the copy report a null file and an error text that
        // starts with that path.
        app.getApplicationInfo().sourceDir = "/missing.apk";
        String[] copyError = new String[1];
        new TaskRunnable(new ApkCopyTask(holder, (file, text) -> copyError[0] = file + " " + text), 1).run();
        Fixtures.idleUntil(() -> copyError[0] != null);
        assertTrue(copyError[0].startsWith("null /missing.apk"));
    }
}
