package com.transsion.sdk.oneid

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.takeWhile

/** R8-merged class; constructed with a flow and a predicate it is Flow.takeWhile. */
class b_2 : Flow<Any?> {
    @JvmField
    var upstream: Flow<Any?>? = null

    @JvmField
    var predicate: (suspend (Any?) -> Boolean)? = null

    constructor(upstream: Flow<Any?>, predicate: suspend (Any?) -> Boolean) {
        this.upstream = upstream
        this.predicate = predicate
    }

    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream!!.takeWhile(predicate!!).collect(collector)
}
