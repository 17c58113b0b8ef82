/*
 * Maps each DataStore state from upstream to the stored value; a failed read rethrows its
 * exception into the collector, and any other state ends collection with an IllegalStateException.
 */
package delegate

import datastore.DataState
import datastore.ReadExceptionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** The merged mapping flow; kind 11 maps DataStore states to their data. */
class FlowDelegate(@JvmField val upstream: Flow<Any?>, @JvmField val kind: Int) : Flow<Any?> {

    /**
     * The kind field plays no part here; each collect call builds its own map over upstream.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.map { state ->
            when (state) {
                is ReadExceptionState -> throw state.readException
                is DataState -> state.value
                else -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
        }.collect(collector)
}
