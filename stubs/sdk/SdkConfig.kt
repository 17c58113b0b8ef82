// Stands in for the Facebook SDK's FacebookSdk statics: the app context, the executor and the logging behaviours.
package sdk

import android.app.ActivityThread
import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object SdkConfig {
    private val sharedExecutor: Executor by lazy { Executors.newCachedThreadPool() }

    /** The logging behaviours turned on. */
    @JvmField
    val loggingBehaviors: MutableSet<LoggingBehavior> = java.util.concurrent.CopyOnWriteArraySet()

    @JvmStatic
    fun getExecutor(): Executor = sharedExecutor

    /** The running application, as the SDK's start-up provider finds it. */
    @JvmStatic
    fun getApplicationContext(): Context = ActivityThread.currentApplication()

    @JvmStatic
    fun isLoggingBehaviorEnabled(behavior: LoggingBehavior): Boolean = behavior in loggingBehaviors
}
