package app.apk.signing;

import com.fm.openinstall.listener.AppInstallListener;

import org.json.JSONException;

/** getInstall: once init has succeeded, asks the server for the install parameters and hands them to the listener. */
public final class InstallQueryTask extends InitTask {

    public final AppInstallListener listener;
    public final int timeoutSeconds;

    public InstallQueryTask(ContextHolder holder, AppInstallListener listener, int timeoutSeconds) {
        super(holder);
        this.listener = listener;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    @Override
    public TaskResult fallbackResult() {
        HttpClient http = holder.http;
        Response response = http.request("/install", http.sign(holder.initState.params), false);
        handleResponse(response);
        return TaskResult.fromResponse(response);
    }

    @Override
    public void deliverResult(TaskResult result) {
        if (result.code != 0) {
            listener.onInstallFinish(null, result.message);
            return;
        }
        try {
            listener.onInstallFinish(parseAppData(result.data), null);
        } catch (JSONException e) {
            listener.onInstallFinish(null, e.getMessage());
        }
    }
}
