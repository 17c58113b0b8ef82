/*
 * A double-ended task queue over a power-of-two array, where top and base are ever-growing logical
 * indices and each slot is index & (length - 1). push adds at top; popAndExecute, tryUnpush and
 * tryRemove take from the top end, while poll and pollAndExecute take from base. Slots are
 * accessed through Unsafe at ARRAY_BASE + (index << ARRAY_SHIFT), and compare-and-clear decides
 * which taker wins a slot. push grows the array when it fills and wakes the pool when the queue
 * was empty; qlock, taken by CAS, guards tryUnpush.
 */
package concurrent;

import java.util.concurrent.RejectedExecutionException;

import sun.misc.Unsafe;

public final class WorkQueue {
    public static final Unsafe UNSAFE = UnsafeAccess.UNSAFE;
    public static final long QLOCK;
    public static final int ARRAY_BASE;
    public static final int ARRAY_SHIFT;

    // Lock word, taken by CAS through QLOCK.
    public volatile int qlock;
    public int scanState;
    public int stackPred;
    public int nsteals;
    public volatile int status;
    /**
     * growArray gives this lengths of 8192 doubled each time, so length - 1 works as an index
     * mask.
     */
    public ForkJoinTask[] array;
    public final WorkerPool pool;
    public final WorkerThread owner;
    public int top;
    public volatile int base;

    static {
        try {
            QLOCK = UNSAFE.objectFieldOffset(WorkQueue.class.getDeclaredField("qlock"));
            ARRAY_BASE = UNSAFE.arrayBaseOffset(ForkJoinTask[].class);
            int scale = UNSAFE.arrayIndexScale(ForkJoinTask[].class);
            // The per-element byte size must be a power of two so an index can become a byte
            // offset by shifting.
            if ((scale - 1 & scale) != 0) {
                throw new ExceptionInInitializerError("array index scale not a power of two");
            }
            // This is log2 of the scale: a 4-byte reference gives 29 leading zeros and a shift of
            // 2, so index 3 sits at ARRAY_BASE + 12.
            ARRAY_SHIFT = 31 - Integer.numberOfLeadingZeros(scale);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public WorkQueue(WorkerPool wp, WorkerThread owner) {
        this.pool = wp;
        this.owner = owner;
        this.top = 4096;
        this.base = 4096;
    }

    public final void growArray() {
        ForkJoinTask[] old = this.array;
        int size = old != null ? old.length : 0;
        // The size is 8192 on first use, then doubled; a doubled size that overflows to a negative
        // or passes 67108864 is rejected.
        int newSize = size > 0 ? size << 1 : 8192;
        if (newSize < 8192 || newSize > 67108864) {
            throw new RejectedExecutionException("Queue capacity exceeded");
        }
        ForkJoinTask[] a = new ForkJoinTask[newSize];
        this.array = a;
        // size becomes the old mask. Each task between base and top is claimed from the old array
        // by compare-and-clear and placed at the same logical index under the new mask; for
        // example, logical 12300 moves from old slot 4108 to new slot 12300 when 8192 grows to
        // 16384. A slot already taken leaves null or fails the clear and is skipped.
        if (old != null && (size = size - 1) > 0) {
            int t = this.top;
            int b = this.base;
            if (t - b > 0) {
                int mask = newSize - 1;
                do {
                    long offset = ARRAY_BASE + ((long) (b & size) << ARRAY_SHIFT);
                    ForkJoinTask t2 = (ForkJoinTask) UNSAFE.getObjectVolatile(old, offset);
                    if (t2 != null && ArrayCas.compareAndClear(UNSAFE, old, offset, t2)) {
                        a[b & mask] = t2;
                    }
                    b++;
                } while (b != t);
                WorkSignal.storeFence();
            }
        }
    }

    public final void pollAndExecute(int n) {
        int count = 0;
        while (true) {
            while (true) {
                int b = this.base;
                int t = this.top;
                ForkJoinTask[] a = this.array;
                if (a == null) {
                    return;
                }
                int d = b - t;
                if (d >= 0) {
                    return;
                }
                int length = a.length;
                if (length <= 0) {
                    return;
                }
                int m = length - 1;
                int nb = b + 1;
                long offset = ARRAY_BASE + ((long) (b & m) << ARRAY_SHIFT);
                ForkJoinTask t2 = (ForkJoinTask) WorkerPool.getAndClear(a, offset);
                if (t2 == null) {
                    // A null slot when exactly one task remained (d == -1) ends the call instead
                    // of retrying.
                    if (d != -1) {
                        // slot not yet filled: start over, keeping the count of tasks already run
                        break;
                    }
                    return;
                }
                // base moves past the taken slot before the task runs; with n of 0, tasks run
                // until the queue is empty, otherwise until n have run.
                this.base = nb;
                t2.doExec();
                if (n != 0 && ++count == n) {
                    return;
                }
            }
        }
    }

    /**
     * Runs tasks from the top in LIFO order. n of 0 means
     * until empty, and an empty top slot ends the loop.
     */
    public final void popAndExecute(int n) {
        while (true) {
            int b = this.base;
            int s = this.top;
            ForkJoinTask[] a = this.array;
            if (a == null || b == s) {
                return;
            }
            int m = a.length - 1;
            if (m >= 0) {
                int t = s - 1;
                int i = t & m;
                long offset = ARRAY_BASE + ((long) i << ARRAY_SHIFT);
                ForkJoinTask t2 = (ForkJoinTask) WorkerPool.getAndClear(a, offset);
                if (t2 != null) {
                    // top is lowered and fenced before the task runs, so the queue no longer
                    // counts that task while it executes.
                    this.top = t;
                    WorkSignal.storeFence();
                    t2.doExec();
                    if (n != 0 && --n == 0) {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    public final ForkJoinTask poll() {
        while (true) {
            int b = this.base;
            int t = this.top;
            ForkJoinTask[] a = this.array;
            if (a == null || b - t >= 0) {
                return null;
            }
            int mask = a.length - 1;
            if (mask < 0) {
                return null;
            }
            long offset = ARRAY_BASE + ((long) (b & mask) << ARRAY_SHIFT);
            Unsafe unsafe = UNSAFE;
            ForkJoinTask t2 = (ForkJoinTask) unsafe.getObjectVolatile(a, offset);
            // The slot is read first and base is then rechecked; a changed base means another
            // taker advanced, so the loop retries.
            if (b == this.base) {
                if (t2 != null) {
                    // Compare-and-clear claims the task, and only the winner advances base and
                    // returns it.
                    if (ArrayCas.compareAndClear(unsafe, a, offset, t2)) {
                        this.base = b + 1;
                        return t2;
                    }
                } else if (b + 1 == t) {
                    // A null slot that is the last one before top counts as empty; other null
                    // slots cause a retry.
                    return null;
                }
            }
        }
    }

    public final void push(ForkJoinTask task) {
        ForkJoinTask[] a = this.array;
        int t = this.top;
        if (a != null) {
            int m = a.length - 1;
            if (m >= 0) {
                long offset = ARRAY_BASE + ((long) (m & t) << ARRAY_SHIFT);
                WorkerPool p = this.pool;
                this.top = t + 1;
                UNSAFE.putOrderedObject(a, offset, task);
                // n is base minus the old top. A value of 0 means the queue was empty, so the pool
                // is signalled after a full fence. n + length == 1 means this push filled the last
                // slot; for example, base 4096, old top 12287 and length 8192 give n = -8191, so
                // the array grows.
                int n = this.base - t;
                if (n == 0) {
                    WorkSignal.fullFence();
                    p.signalWork();
                } else if (n + a.length == 1) {
                    growArray();
                }
            }
        }
    }

    public final boolean tryLock() {
        // This acquires qlock by moving it from 0 to 1 and returns false if it is already held;
        // tryUnpush releases it with an ordered write of 0.
        return UNSAFE.compareAndSwapInt(this, QLOCK, 0, 1);
    }

    public final void tryRemove(ForkJoinTask task) {
        int mask;
        int b = this.base;
        int t = this.top;
        // Scans from the newest task downward and stops at the first null slot, leaving things
        // unchanged if the task is not found.
        if (b - t < 0) {
            ForkJoinTask[] a = this.array;
            if (a != null && (mask = a.length - 1) >= 0) {
                int t2 = t - 1;
                int m = mask;
                int j = t2;
                while (true) {
                    int i = j & m;
                    long offset = ARRAY_BASE + (i << ARRAY_SHIFT);
                    Unsafe unsafe = UNSAFE;
                    ForkJoinTask t3 = (ForkJoinTask) unsafe.getObject(a, offset);
                    if (t3 == null) {
                        return;
                    }
                    if (t3 != task) {
                        j--;
                    } else if (ArrayCas.compareAndClear(unsafe, a, offset, t3)) {
                        // The gap is closed by shifting: with top 4100 and the target at 4097, top
                        // becomes 4099 and the tasks at 4098 and 4099 each move down one slot
                        // before the target runs.
                        this.top = t2;
                        int i2 = ARRAY_SHIFT;
                        int base = ARRAY_BASE;
                        // shift the tasks above the removed slot down by one
                        for (int j2 = j; j2 != t2; j2 = j) {
                            j = j2 + 1;
                            int i3 = j & m;
                            long offset2 = (i3 << i2) + base;
                            Unsafe unsafe2 = UNSAFE;
                            ForkJoinTask t22 = (ForkJoinTask) unsafe2.getObject(a, offset2);
                            unsafe2.putObjectVolatile(a, offset2, null);
                            unsafe2.putOrderedObject(a, ((j2 & m) << i2) + base, t22);
                        }
                        WorkSignal.storeFence();
                        t3.doExec();
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    public final boolean tryUnpush(ForkJoinTask task) {
        int t = this.top;
        boolean popped = false;
        int t2 = t - 1;
        ForkJoinTask[] a = this.array;
        if (a != null) {
            int m = a.length - 1;
            if (m >= 0) {
                long offset = ARRAY_BASE + ((long) (m & t2) << ARRAY_SHIFT);
                Unsafe unsafe = UNSAFE;
                // This succeeds only when the task is the newest one and qlock is free; a busy
                // lock returns false without retrying.
                if (unsafe.getObject(a, offset) == task && unsafe.compareAndSwapInt(this, QLOCK, 0, 1)) {
                    // Under the lock, top and array are checked again, so a push or grow since the
                    // first read makes the unpush fail.
                    if (this.top == t && this.array == a && ArrayCas.compareAndClear(unsafe, a, offset, task)) {
                        popped = true;
                        this.top = t2;
                    }
                    unsafe.putOrderedInt(this, QLOCK, 0);
                    return popped;
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
