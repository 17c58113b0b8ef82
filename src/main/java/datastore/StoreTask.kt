package datastore

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** The store's merged lambdas: kind 2 reads the state, kind 0 counts a new collector of data. */
class StoreTask(@JvmField val store: LocalDataStore, completion: Continuation<*>?, @JvmField val kind: Int) : suspend (Any?) -> Any? {

    override suspend fun invoke(receiver: Any?): Any? {
        if (kind == 2) {
            return store.readState()
        }
        store.collectors.incrementAndGet()
        return Unit
    }
}

/** takeWhile's predicate for data: the flow ends at the final state. */
class StateCheck(@JvmField val kind: Int, completion: Continuation<*>?) : suspend (Any?) -> Boolean {

    override suspend fun invoke(state: Any?): Boolean = state !is FinalState
}

/** dropWhile's predicate for data: drops the states not newer than the start state. */
class StateComparison(@JvmField val start: StoreState, completion: Continuation<*>?, @JvmField val kind: Int) : suspend (Any?) -> Boolean {

    override suspend fun invoke(state: Any?): Boolean = state is DataState && state.version <= start.version
}

/** onCompletion's action for data: the collector is counted off. */
class StoreCompletion(@JvmField val store: LocalDataStore, completion: Continuation<*>?) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable?) {
        store.collectors.decrementAndGet()
    }
}
