package app.apk.signing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test setup: the server setting, an APK file, and waits on the main looper and the server. */
public final class Fixtures {

    /** Points the SDK at url; the ad-id service can't be bound, as on a device without Play services. */
    public static void setUp(Application app, String url) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.openinstall.API_URL", url);
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** An APK with no entries: with a payload, a signing block holding a 64-byte entry and the payload entry; then the end record with comment. */
    public static File apk(Application app, String payload, String comment) throws Exception {
        byte[] p = payload == null ? null : payload.getBytes(StandardCharsets.UTF_8);
        byte[] c = comment.getBytes(StandardCharsets.UTF_8);
        int block = p == null ? 0 : 8 + 76 + 12 + p.length + 24;
        ByteBuffer b = ByteBuffer.allocate(128 + block + 22 + c.length).order(ByteOrder.LITTLE_ENDIAN);
        b.position(128);
        if (p != null) {
            b.putLong(block - 8).putLong(68).putInt(0x7109871a).put(new byte[64]).putLong(4 + p.length).putInt(987894612).put(p)
                    .putLong(block - 8).putLong(0x20676953204b5041L).putLong(0x3234206b636f6c42L);
        }
        b.putInt(0x06054b50).putLong(0).putInt(0).putInt(128 + block).putShort((short) c.length).put(c);
        File file = new File(app.getCacheDir(), "app.apk");
        Files.write(file.toPath(), b.array());
        app.getApplicationInfo().sourceDir = file.getPath();
        return file;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The next request the server received on path, as "path {fields}". */
    public static String next(AttributionServer server, String path) throws InterruptedException {
        for (String request; (request = server.received.poll(15, TimeUnit.SECONDS)) != null; ) {
            if (request.startsWith(path + " ")) return request;
        }
        return null;
    }
}
