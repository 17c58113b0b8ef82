// Stands in for Okio's AsyncTimeout: a timeout that the watchdog thread fires, queued in a 1-based heap by due time.
package timeout;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import app.util.ApiHelper;

/** state: 0 idle, 1 queued, 2 timed out by the watchdog. */
public class TimeoutNode {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition = lock.newCondition();
    public static final long IDLE_MILLIS = 60_000L;
    public static final long IDLE_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_MILLIS);
    public static final Queue queue = new Queue();
    /** The watchdog's sentinel while one runs. */
    public static TimeoutNode head;

    public long scheduledNanos;
    public int state;
    public int index;
    public long timeoutNanos;
    public boolean hasDeadline;
    private long deadlineNanoTime;

    public long deadlineNanoTime() {
        return deadlineNanoTime;
    }

    public TimeoutNode timeout(long timeout, TimeUnit unit) {
        timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public TimeoutNode deadlineNanoTime(long deadlineNanoTime) {
        this.deadlineNanoTime = deadlineNanoTime;
        hasDeadline = true;
        return this;
    }

    /** Starts the timeout, unless it has neither a timeout nor a deadline. */
    public void enter() {
        if (timeoutNanos == 0L && !hasDeadline) return;
        lock.lock();
        try {
            state = 1;
            ApiHelper.Companion.scheduleNode(this);
        } finally {
            lock.unlock();
        }
    }

    /** Stops the timeout; true when it had already fired. */
    public boolean exit() {
        lock.lock();
        try {
            boolean timedOut = state == 2;
            if (state == 1) queue.remove(this);
            state = 0;
            return timedOut;
        } finally {
            lock.unlock();
        }
    }

    /** Called on the watchdog thread when the timeout fires. */
    protected void timedOut() {
    }

    /** The nodes at 1..size, each due no later than its children. */
    public static final class Queue {
        public int size;
        public TimeoutNode[] elements = new TimeoutNode[8];

        /** Puts node at slot i and moves it up to its place. */
        public void insert(int i, TimeoutNode node) {
            while (i > 1 && elements[i / 2].scheduledNanos > node.scheduledNanos) {
                place(i, elements[i / 2]);
                i /= 2;
            }
            place(i, node);
        }

        public void remove(TimeoutNode node) {
            int i = node.index;
            TimeoutNode last = elements[size];
            elements[size--] = null;
            node.index = 0;
            if (last == node) return;
            insert(i, last);
            for (int child; (child = 2 * i) <= size; i = child) {
                if (child < size && elements[child + 1].scheduledNanos < elements[child].scheduledNanos) child++;
                if (elements[child].scheduledNanos >= elements[i].scheduledNanos) break;
                TimeoutNode moved = elements[i];
                place(i, elements[child]);
                place(child, moved);
            }
        }

        private void place(int i, TimeoutNode node) {
            elements[i] = node;
            node.index = i;
        }
    }
}
