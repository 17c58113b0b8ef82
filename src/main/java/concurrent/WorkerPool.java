package concurrent;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

/**
 * An executor over one shared WorkQueue: tasks are pushed at its top under its lock and the
 * workers poll them at its base. A push wakes an idle worker, or starts one when none is idle.
 */
public final class WorkerPool extends AbstractExecutorService {

    public final WorkQueue queue = new WorkQueue(this, null);
    private int idle;
    private int wakeups;

    public WorkerPool() {
        queue.growArray();
    }

    public static Object getAndClear(Object[] array, long offset) {
        return UnsafeAccess.UNSAFE.getAndSetObject(array, offset, null);
    }

    @Override
    protected RunnableFuture newTaskFor(Callable callable) {
        return new CallableAdapter(callable);
    }

    @Override
    protected RunnableFuture newTaskFor(Runnable runnable, Object value) {
        return new CallableAdapter(Executors.callable(runnable, value));
    }

    @Override
    public void execute(Runnable command) {
        ForkJoinTask task = command instanceof ForkJoinTask ? (ForkJoinTask) command : new CallableAdapter(Executors.callable(command));
        boolean wasEmpty;
        while (!queue.tryLock()) Thread.yield();
        try {
            // push itself signals when the queue was empty
            wasEmpty = queue.top == queue.base;
            queue.push(task);
        } finally {
            queue.qlock = 0;
        }
        if (!wasEmpty) signalWork();
    }

    public synchronized void signalWork() {
        if (idle > 0) {
            idle--;
            wakeups++;
            notify();
            return;
        }
        WorkerThread worker = new WorkerThread(this);
        worker.setDaemon(true);
        worker.start();
    }

    /** A worker's loop: runs the tasks it polls and waits for a wake-up when the queue is empty. */
    void work() {
        while (true) {
            ForkJoinTask task = queue.poll();
            if (task != null) {
                Thread.interrupted();
                task.doExec();
                continue;
            }
            synchronized (this) {
                idle++;
                Thread.interrupted();
                while (wakeups == 0) {
                    try {
                        wait();
                    } catch (InterruptedException ignored) {
                    }
                }
                wakeups--;
            }
        }
    }

    @Override
    public void shutdown() {
    }

    @Override
    public List<Runnable> shutdownNow() {
        return Collections.emptyList();
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        return false;
    }
}
