package app.core;

/**
 * A {@link Task} that, while it waits in the queue, makes {@link Wrapper#submit} accept nothing else.
 */
public class PriorityTask extends Task {
    public PriorityTask(String key, Runnable action) {
        super(key, action);
    }
}
