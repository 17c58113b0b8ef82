package app.apk.signing;

/** Delivers a task's result on the handler's thread. Kind 0: the source is the TaskRunnable that ran the task. */
public final class ResultMessage implements Runnable {

    public final int kind;
    public final Object source;
    public final TaskResult result;

    public ResultMessage(int kind, Object source, TaskResult result) {
        this.kind = kind;
        this.source = source;
        this.result = result;
    }

    @Override
    public void run() {
        if (kind == 0) ((BaseTask) ((TaskRunnable) source).target).deliverResult(result);
    }
}
