package app.datastore.flow

import atomic.AtomicCounter
import datastore.WriteActor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * The merged actor lambda: kind 4 consumes the write actor's queued messages, one for each count
 * in remainingMessages, then ends until the next message starts it again.
 */
class ActorTask(
    @JvmField val actor: WriteActor,
    completion: Continuation<*>?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val remaining = (actor.remainingMessages as AtomicCounter).delegate as AtomicInteger
        check(remaining.get() > 0)
        do {
            scope.ensureActive()
            actor.consumeMessage(actor.messageQueue.receive())
        } while (remaining.decrementAndGet() != 0)
    }
}
