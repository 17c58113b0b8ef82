/*
 * Tests the worker pool through the shared ThreadPool.executor and through a bare WorkQueue. The
 * first test checks that 20 tasks run at the same time, that a thrown exception reaches the caller
 * inside an ExecutionException, and that a slow task can time out and be cancelled. The second
 * test checks how far the queue's array grows and that a single poll runs every pushed task.
 */
package concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;

import app.apk.signing.ThreadPool;

public class WorkerPoolTest {

    @Test
    public void queuedTasksRunAtOnceAndAnswerThroughTheirFutures() throws Exception {
        // 20 tasks that each wait for all the others finish only if 20 workers run them together.
        CountDownLatch together = new CountDownLatch(20);
        List<Future> futures = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            int n = i;
            futures.add(ThreadPool.executor.submit(() -> {
                together.countDown();
                // Each task returns its index only if all 20 have counted down within 5 seconds,
                // and returns −1 otherwise, so fewer than 20 concurrent workers make the index
                // check fail.
                return together.await(5, TimeUnit.SECONDS) ? n : -1;
            }));
        }
        for (int i = 0; i < 20; i++) assertEquals(i, futures.get(i).get(10, TimeUnit.SECONDS));

        ExecutionException failed = assertThrows(ExecutionException.class, () -> ThreadPool.executor.submit(() -> {
            throw new IOException("bad");
        }).get());
        // The IOException sits two causes deep, wrapped once more inside the ExecutionException's
        // cause.
        assertTrue(failed.getCause().getCause() instanceof IOException);

        Future slow = ThreadPool.executor.submit(() -> {
            Thread.sleep(10000);
            return 1;
        });
        assertThrows(TimeoutException.class, () -> slow.get(100, TimeUnit.MILLISECONDS));
        // cancel(true) on the still-sleeping task succeeds, after which get throws
        // CancellationException.
        assertTrue(slow.cancel(true));
        assertThrows(CancellationException.class, slow::get);
    }

    @Test
    public void theQueueGrowsPastItsFirstArray() {
        WorkerPool pool = new WorkerPool();
        WorkQueue queue = new WorkQueue(pool, null);
        queue.growArray();
        int[] ran = new int[1];
        for (int i = 0; i < 9000; i++) queue.push(new CallableAdapter(() -> ran[0]++));
        // 16384 is 2^14, the smallest power of two that holds 9000 entries.
        assertEquals(16384, queue.array.length);
        queue.pollAndExecute(0);
        // A single pollAndExecute call with 0 runs all 9000 pushed tasks.
        assertEquals(9000, ran[0]);
    }
}
