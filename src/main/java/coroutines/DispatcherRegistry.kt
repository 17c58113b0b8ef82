package coroutines

import dispatchers.SharedDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatchers.Default. */
object DispatcherRegistry {
    @JvmField
    val defaultDispatcher = SharedDispatcher(Dispatchers.Default)
}
