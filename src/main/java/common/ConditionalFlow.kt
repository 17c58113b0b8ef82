package common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile

/** The merged conditional flow; kind 2 is Flow.dropWhile. */
class ConditionalFlow(@JvmField val kind: Int, @JvmField val upstream: Flow<Any?>, @JvmField val predicate: suspend (Any?) -> Boolean) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.dropWhile(predicate).collect(collector)
}
