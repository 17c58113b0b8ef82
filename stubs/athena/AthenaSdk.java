// Stands in for the Athena analytics SDK's entry point: its state and its worker thread; it sends nothing.
package athena;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

public class AthenaSdk {
    public static Context context;
    public static long appId;
    public static SdkLifecycle lifecycleCallbacks;
    /** -1 unknown, 0 main process, 1 another process. */
    public static int nonMainProcess = -1;
    private static final Map<Long, AthenaSdk> instances = new HashMap<>();
    private static Handler worker;

    public final long id;

    AthenaSdk(long id) {
        this.id = id;
    }

    public static synchronized AthenaSdk getInstance(long appId) {
        AthenaSdk sdk = instances.get(appId);
        if (sdk == null) {
            sdk = new AthenaSdk(appId);
            instances.put(appId, sdk);
        }
        return sdk;
    }

    public Handler getWorker() {
        synchronized (AthenaSdk.class) {
            if (worker == null) {
                HandlerThread thread = new HandlerThread("athena-worker");
                thread.start();
                worker = new Handler(thread.getLooper());
            }
            return worker;
        }
    }
}
