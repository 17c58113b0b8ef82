package flowext

import datastore.StoreCompletion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion

/** Flow.onCompletion: the action runs when collection ends, however it ends. */
class CompletionFlow(@JvmField val upstream: Flow<Any?>, @JvmField val action: StoreCompletion) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.onCompletion { action(this, it) }.collect(collector)
}
