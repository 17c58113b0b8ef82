package app.core;

/**
 * A queued job with a de-duplication key, run by {@link Wrapper}'s pool.
 */
public class Task implements Runnable {
    private final String key;
    private final Runnable action;

    public Task(String key, Runnable action) {
        this.key = key;
        this.action = action;
    }

    public String getKey() {
        return key;
    }

    /// Runs the action, then leaves the shared queue so the key may be submitted again.
    @Override
    public void run() {
        try {
            action.run();
        } finally {
            Wrapper.getInstance().removeTask(this);
        }
    }
}
