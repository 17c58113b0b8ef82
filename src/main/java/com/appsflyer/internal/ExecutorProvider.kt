package com.appsflyer.internal

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit

object ExecutorProvider {
    // Created on first use and shared afterwards
    private val sharedExecutor = lazy(SharedExecutorFactory)

    // Up to four threads; idle threads, the core one included, end after 30 seconds
    @JvmStatic
    fun createTaskExecutor(): ExecutorService {
        // A SynchronousQueue holds no tasks, so a fifth concurrent submission goes straight to the
        // rejection policy instead of waiting.
        return TaskThreadPool(1, 4, 30, TimeUnit.SECONDS, SynchronousQueue<Runnable>()).also {
            it.allowCoreThreadTimeOut(true)
        }
    }

    /**
     * Every call returns the same instance, so shutting it down affects all callers.
     */
    @JvmStatic
    fun getSharedExecutor(): ExecutorService = sharedExecutor.value

    /**
     * Unlike the single-thread variant, this pool can be reconfigured after creation.
     */
    @JvmStatic
    fun newScheduledExecutor(): ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    @JvmStatic
    fun newSingleThreadScheduledExecutor(): ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

}
