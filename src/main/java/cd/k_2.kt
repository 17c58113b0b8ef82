package cd

import bd.c_2
import kotlin.coroutines.CoroutineContext

/** kotlinx's SafeCollector under its merged name: the collector a flow {} block emits into. */
class k_2(@JvmField val collector: c_2, @JvmField val collectContext: CoroutineContext) : c_2 {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
    }

    /** Nothing is intercepted here, so there is nothing to release. */
    fun releaseIntercepted() {
    }
}
