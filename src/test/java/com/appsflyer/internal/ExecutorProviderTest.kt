/*
 * Plain JUnit checks on ExecutorProvider. They cover the task executor's capacity, keep-alive time
 * and core thread timeout. They also check that the shared executor is a single instance and that
 * a new single-thread scheduled executor runs a submitted task.
 */
package com.appsflyer.internal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ExecutorProviderTest {

    @Test
    fun taskExecutorRunsFourTasksAtOnceAndRefusesAFifth() {
        val pool = ExecutorProvider.createTaskExecutor() as ThreadPoolExecutor
        val gate = CountDownLatch(1)
        // Four tasks block on the latch and keep their threads busy, so the fifth execute has
        // nowhere to go and is rejected; countDown then frees the four before shutdown.
        repeat(4) { pool.execute { gate.await() } }
        assertThrows(RejectedExecutionException::class.java) { pool.execute {} }
        gate.countDown()
        assertEquals(30L, pool.getKeepAliveTime(TimeUnit.SECONDS))
        assertTrue(pool.allowsCoreThreadTimeOut())
        pool.shutdown()
    }

    @Test
    fun sharedExecutorIsMadeOnce() {
        assertSame(ExecutorProvider.getSharedExecutor(), ExecutorProvider.getSharedExecutor())
        assertTrue(ExecutorProvider.newSingleThreadScheduledExecutor().submit<Int> { 1 }.get() == 1)
    }
}
