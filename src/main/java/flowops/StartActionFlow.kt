package flowops

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart

/** Flow.onStart: the action runs before upstream is collected. */
class StartActionFlow(@JvmField val action: suspend (Any?) -> Any?, @JvmField val upstream: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.onStart { action(this) }.collect(collector)
}
