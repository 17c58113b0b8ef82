package app.apk.signing;

/** A unit of the SDK's work: performed on a worker thread, its result delivered on the main thread. */
public abstract class BaseTask {

    public final ContextHolder holder;
    private final Lifecycle lifecycle = new Lifecycle();

    public BaseTask(ContextHolder holder) {
        this.holder = holder;
    }

    public abstract TaskResult perform();

    public void deliverResult(TaskResult result) {
    }

    public String taskName() {
        return getClass().getSimpleName();
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Applies what every reply carries: the server's config, or a logged failure. */
    protected void handleResponse(Response response) {
        if (response instanceof ApiResponse) {
            ApiResponse reply = (ApiResponse) response;
            if (reply.config != null) holder.config.update(reply.config);
        } else if (ApkUtils.debugEnabled) {
            ApkUtils.logWarn("%s failed: %s", taskName(), response);
        }
    }

    /** Records when a task begins, for the debug log. */
    public static final class Lifecycle {
        public long beganAt;

        public void begin(String name) {
            beganAt = System.currentTimeMillis();
            if (ApkUtils.debugEnabled) ApkUtils.logDebug("%s begins", name);
        }
    }
}
