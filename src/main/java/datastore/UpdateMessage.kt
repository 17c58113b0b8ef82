package datastore

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred

/** DataStore's Message.Update: the transform, its answer, the state seen and the caller's context. */
class UpdateMessage(
    @JvmField val transform: suspend (Any?) -> Any?,
    @JvmField val ack: CompletableDeferred<Any?>,
    @JvmField val lastState: Any?,
    @JvmField val callerContext: CoroutineContext
)
