/*
 * Packs five suspend bodies into one function object, with `kind` choosing how `first`, `second`
 * and `third` are read. Kind 0 forwards a ChannelFlow's produced channel to a collector. Kind 1
 * builds a LocalDataStore's data flow by reading the current state in the store's scope, emitting
 * it and then following the in-memory cache. Kind 2 queues an update with the store's write actor,
 * starting its consumer if needed, and waits for the acknowledgement. Kinds 3 and 4 write a long
 * preference and register a measurement source.
 */
package app.datastore.flow

import android.net.Uri
import android.view.InputEvent
import atomic.AtomicCounter
import datastore.DataState
import datastore.FinalState
import datastore.LocalDataStore
import datastore.ReadExceptionState
import datastore.StateCheck
import datastore.StateComparison
import datastore.StoreCompletion
import datastore.StoreState
import datastore.StoreTask
import datastore.UninitializedState
import datastore.UpdateMessage
import delegate.FlowDelegate
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import measurement.MeasurementClient
import preferences.PreferenceEdit
import preferences.PreferenceKey
import settings.LongPreferenceEdit
import settings.PreferenceStore

/**
 * The secondary constructors cover kinds 0 to 2; kinds 3 and 4 come only from this constructor
 * with `first` set.
 */
class StoreSuspendLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : suspend (Any?) -> Any? {

    constructor(collector: FlowCollector<*>, channelFlow: ChannelFlow<*>) : this(null, collector, channelFlow, 0)

    constructor(store: LocalDataStore) : this(null, null, store, 1)

    constructor(store: LocalDataStore, transform: suspend (Any?) -> Any?) : this(null, store, transform, 2)

    override suspend fun invoke(receiver: Any?): Any? {
        when (this.kind) {
            0 -> {
                val scope = receiver as CoroutineScope
                val collector = this.second as FlowCollector<Any?>
                val channelFlow = this.third as ChannelFlow<Any?>

                // produceImpl produces into a channel in the flow's context (an optional channel
                // (-3) with the default buffer (-2)), started ATOMIC so that the producer cannot be
                // cancelled before its block begins running.
                val producer = channelFlow.produceImpl(scope)

                collector.emitAll(producer)
                return Unit
            }

            1 -> {
                val collector = receiver as FlowCollector<Any?>
                val store = this.third as LocalDataStore

                // The starting state is read inside the store's own scope context before anything
                // is emitted.
                val startState = withContext(store.scope.coroutineContext, StoreTask(store, null, 2)) as StoreState

                // DataState emits its value, ReadExceptionState rethrows the read error,
                // FinalState ends the flow with nothing emitted, and UninitializedState is treated
                // as an error.
                if (startState is DataState) {
                    collector.emit(startState.value)
                } else if (startState is UninitializedState) {
                    throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                } else if (startState is ReadExceptionState) {
                    throw startState.readException
                } else if (startState is FinalState) {
                    return Unit
                }

                // later states of the in-memory cache follow the start state
                val cachedValue = store.inMemoryCache.delegate as MutableStateFlow<Any?>
                // StoreTask kind 0 runs before the cache is collected; takeWhile ends the flow at
                // the first state StateCheck rejects, and dropWhile skips leading states
                // StateComparison matches against the already emitted startState.
                val startFlow = cachedValue.onStart { StoreTask(store, null, 0).invoke(this) }
                val activeFlow = startFlow.takeWhile(StateCheck(2, null))
                val newerFlow = activeFlow.dropWhile(StateComparison(startState, null, 0))
                val valueFlow = FlowDelegate(newerFlow, 11)
                // onCompletion runs StoreCompletion however collection ends: normally, by
                // cancellation or by an error.
                val completionFlow = valueFlow.onCompletion(StoreCompletion(store, null))

                collector.emitAll(completionFlow)
                return Unit
            }

            2 -> {
                val scope = receiver as CoroutineScope
                val store = this.second as LocalDataStore

                // The message carries the transform, the acknowledgement, the cache state at send
                // time and the caller's context.
                val ack = CompletableDeferred<Any?>()
                val lastState = store.inMemoryCache.getState()
                val message = UpdateMessage(this.third as suspend (Any?) -> Any?, ack, lastState, scope.coroutineContext)

                val actor = store.writeActor
                // trySend does not suspend. A closed queue rethrows its close cause or a
                // ClosedSendChannelException, and any other failure becomes IllegalStateException.
                val sendResult = (actor.messageQueue as Channel<Any?>).trySend(message)
                if (sendResult.isClosed) {
                    throw sendResult.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
                }
                if (sendResult.isFailure) {
                    throw IllegalStateException("Check failed.")
                }
                // the first pending message starts the consumer
                if (((actor.remainingMessages as AtomicCounter).delegate as AtomicInteger).getAndIncrement() == 0) {
                    (actor.scope as CoroutineScope).launch(block = ActorTask(actor, null, 4))
                }

                // Suspends the caller until the actor completes the acknowledgement.
                return ack.await()
            }
            3 -> {
                val delegate = (this.first as PreferenceStore).delegate
                val edit = LongPreferenceEdit(this.second as PreferenceKey<*>, this.third as Long, null)
                return delegate.update(PreferenceEdit(edit, null, 1))
            }
            else -> {
                // inputEvent may be null and is passed on as is.
                val manager = (this.first as MeasurementClient).manager
                val attributionSource = this.second as Uri
                val inputEvent = this.third as InputEvent?
                manager.registerSource(attributionSource, inputEvent)
                return Unit
            }
        }
    }
}
