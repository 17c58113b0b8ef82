/*
 * Sets up the SDK's shared state: it stores the application context and app key in the
 * InstallState singleton, builds the HTTP client from the context, and starts init on its own
 * thread.
 */
package app.apk.signing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The SDK's per-process container: init state, messages, main-thread handler, server config and HTTP client. */
public final class ContextHolder {

    public final InitState initState;
    public final Messages messages = new Messages();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Config config = new Config();
    public final HttpClient http;

    public ContextHolder(Context context) {
        // InstallState must be filled before any request, because HttpClient.sign reads the
        // context and appKey from it.
        InstallState environment = InstallState.INSTANCE;
        environment.context = context.getApplicationContext();
        Object appKey = ApkUtils.getMetaData(environment.context, "com.openinstall.APP_KEY");
        environment.appKey = appKey == null ? null : String.valueOf(appKey);
        http = new HttpClient(environment.context);
        initState = new InitState(this);
        // The thread blocks on the init queue until setInitPerform offers the token; as a daemon
        // it does not keep the process alive.
        Thread initializer = new Thread(initState, "attribution-init");
        initializer.setDaemon(true);
        initializer.start();
    }

    public InstallState getEnvironment() {
        return InstallState.INSTANCE;
    }
}
