package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;
import java.util.function.Supplier;

import future.TaskFuture;

/** CompletableFuture's executor choice: the common pool only when it has more than one thread. */
public final class TaskExecutors {
    public static final boolean directAllowed = ForkJoinPool.getCommonPoolParallelism() > 1;

    public static final Executor fallbackExecutor = directAllowed ? ExecutorDefaults.DIRECT : r -> new Thread(r).start();

    private TaskExecutors() {}

    public static <U> TaskFuture<U> runOn(Executor executor, Supplier<U> supplier) {
        return TaskFuture.submit(executor, supplier);
    }
}
