package cd

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/** kotlinx's SafeCollector under its merged name: the collector a flow {} block emits into. */
class k_2(@JvmField val collector: FlowCollector<Any?>, @JvmField val collectContext: CoroutineContext) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
    }

    /** Nothing is intercepted here, so there is nothing to release. */
    fun releaseIntercepted() {
    }
}
