package app.datastore.flow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** The merged emit lambda: kind 0 hands each value to the downstream collector. */
class EmitAction(
    @JvmField val downstream: FlowCollector<Any?>,
    completion: Continuation<*>?,
    @JvmField val kind: Int
) : suspend (Any?) -> Any? {

    override suspend fun invoke(value: Any?): Any? {
        downstream.emit(value)
        return Unit
    }
}
