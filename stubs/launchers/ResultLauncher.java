// Stands in for the Facebook SDK's login launcher owner: the CallbackManager its results go to.
package launchers;

import com.facebook.CallbackManager;

public final class ResultLauncher {
    public final CallbackManager resultHandler;

    public ResultLauncher(CallbackManager resultHandler) {
        this.resultHandler = resultHandler;
    }
}
