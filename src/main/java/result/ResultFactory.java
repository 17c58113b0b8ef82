package result;

import app.apk.signing.TaskResult;

/** Builds failed task results: 2 init failed, 3 exception, 4 refused, 5 disabled by config, 6 timeout or not ready. */
public final class ResultFactory {

    private ResultFactory() {
    }

    public static TaskResult fromCode(int code) {
        return new TaskResult(code, "code " + code, null);
    }

    public static TaskResult fromCodeMessage(int code, String message) {
        return new TaskResult(code, message, null);
    }
}
