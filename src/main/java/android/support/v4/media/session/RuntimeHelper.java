package android.support.v4.media.session;

import android.content.Context;

import java.util.Arrays;

/** R8-merged runtime helpers: the application context, and a key's bytes for an error message. */
public final class RuntimeHelper {

    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static String describeBytes(byte[] bytes) {
        return Arrays.toString(bytes);
    }
}
