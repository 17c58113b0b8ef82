package future;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import tasks.TaskExecutors;

/** CompletableFuture under the names the app calls it by. */
public class TaskFuture<T> extends CompletableFuture<T> {
    public static final Executor DEFAULT_EXECUTOR = TaskExecutors.fallbackExecutor;

    /** supplyAsync: runs the supplier on the executor. */
    public static <U> TaskFuture<U> submit(Executor executor, Supplier<U> supplier) {
        TaskFuture<U> future = new TaskFuture<>();
        future.completeAsync(supplier, executor);
        return future;
    }

    /** whenCompleteAsync: the action gets the result or the failure, on the executor. */
    public TaskFuture<T> addOnCompleteListener(BiConsumer<? super T, ? super Throwable> action, Executor executor) {
        return (TaskFuture<T>) whenCompleteAsync(action, executor);
    }

    @Override
    public <U> CompletableFuture<U> newIncompleteFuture() {
        return new TaskFuture<>();
    }
}
