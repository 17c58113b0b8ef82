// Stands in for the AppsFlyer SDK's shared-executor initializer: makes the SDK's task pool.
package com.appsflyer.internal

import java.util.concurrent.ExecutorService

object SharedExecutorFactory : () -> ExecutorService {
    override fun invoke(): ExecutorService = ExecutorProvider.createTaskExecutor()
}
