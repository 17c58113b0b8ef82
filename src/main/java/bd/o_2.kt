package bd

import kotlinx.coroutines.flow.FlowCollector

/** A flow operator's collector (kind 1): each upstream value goes on to the downstream collector. */
class o_2(@JvmField val a: FlowCollector<Any?>, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        a.emit(value)
    }
}
