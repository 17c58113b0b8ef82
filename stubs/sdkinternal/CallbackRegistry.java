// Stands in for the Facebook SDK's CallbackManagerImpl: callbacks by request code, per manager and process-wide.
package sdkinternal;

import java.util.HashMap;
import java.util.Map;

import com.facebook.CallbackManager;

public final class CallbackRegistry implements CallbackManager {
    public static final Object lock = new Object();
    public static final Map<Integer, ResultCallback> staticCallbacks = new HashMap<>();

    public final Map<Integer, ResultCallback> callbacks = new HashMap<>();
}
