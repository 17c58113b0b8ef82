/*
 * Runs a task's exec at most once and lets other threads wait for its outcome through the Future
 * methods. doExec claims the task under the monitor by setting runner, runs exec outside the lock,
 * then records NORMAL or EXCEPTIONAL and wakes the waiters. cancel can win only while status is
 * still NEW. get blocks on the monitor until status leaves NEW, and report turns the final status
 * into a result or an exception.
 */
package concurrent;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A task that a WorkerPool runs once, and the Future of its result. */
public abstract class ForkJoinTask implements Future {

    /**
     * Status leaves NEW only once and every other value is final, which isDone and both waits in
     * get rely on.
     */
    private static final int NEW = 0, NORMAL = 1, CANCELLED = 2, EXCEPTIONAL = 3;

    private int status;
    private Throwable exception;
    private Thread runner;

    public abstract boolean exec();

    public abstract Object getRawResult();

    public void setRawResult(Object value) {
    }

    public void run() {
        doExec();
    }

    /** Runs exec unless the task has already run or been cancelled. */
    public final void doExec() {
        synchronized (this) {
            // A set runner means another thread is inside exec, so a second doExec on a running
            // task returns at once instead of running it twice.
            if (status != NEW || runner != null) return;
            runner = Thread.currentThread();
        }
        int outcome = NORMAL;
        try {
            exec();
        } catch (Throwable e) {
            exception = e;
            outcome = EXCEPTIONAL;
        }
        synchronized (this) {
            runner = null;
            // If cancel ran while exec was in progress, status is already CANCELLED and stays so:
            // the outcome is dropped and get throws CancellationException.
            if (status == NEW) status = outcome;
            notifyAll();
        }
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (status != NEW) return false;
        status = CANCELLED;
        // Only a task whose exec is running is interrupted.
        if (mayInterruptIfRunning && runner != null) runner.interrupt();
        notifyAll();
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return status == CANCELLED;
    }

    @Override
    public synchronized boolean isDone() {
        return status != NEW;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (status == NEW) wait();
        return report();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (status == NEW) {
            // The remaining wait is recomputed each round because wait can return early on
            // notifyAll; with a 5 s timeout woken after 2 s, about 3 s are left.
            long left = deadline - System.nanoTime();
            if (left <= 0) throw new TimeoutException();
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return report();
    }

    private Object report() throws ExecutionException {
        if (status == CANCELLED) throw new CancellationException();
        if (status == EXCEPTIONAL) throw new ExecutionException(exception);
        return getRawResult();
    }
}
