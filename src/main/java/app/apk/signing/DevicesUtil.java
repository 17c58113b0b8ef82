package app.apk.signing;

import android.content.Context;
import android.os.Build;

/** Tells an emulator from a device by the build's fingerprint, model and hardware. */
public final class DevicesUtil {

    private static final DevicesUtil INSTANCE = new DevicesUtil();

    public static DevicesUtil getInstance() {
        return INSTANCE;
    }

    public boolean detect(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu");
    }
}
