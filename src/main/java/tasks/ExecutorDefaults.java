package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

public final class ExecutorDefaults {
    public static final Executor DIRECT = ForkJoinPool.commonPool();

    private ExecutorDefaults() {}
}
