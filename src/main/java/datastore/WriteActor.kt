package datastore

import atomic.AtomicCounter
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

/**
 * DataStore's SimpleActor: queued update messages, consumed in the store's scope. When the scope
 * ends, the cache becomes final and the queue closes.
 */
class WriteActor(@JvmField val scope: CoroutineScope, @JvmField val store: LocalDataStore) {
    @JvmField
    val messageQueue = Channel<Any?>(Channel.UNLIMITED)

    @JvmField
    val remainingMessages = AtomicCounter(AtomicInteger(0))

    init {
        scope.coroutineContext[Job]?.invokeOnCompletion { cause ->
            store.inMemoryCache.setState(FinalState(cause ?: CancellationException("DataStore scope was cancelled before updateData could complete")))
            messageQueue.close(cause)
        }
    }

    suspend fun consumeMessage(message: Any?) {
        store.handleUpdate(message as UpdateMessage)
    }
}
