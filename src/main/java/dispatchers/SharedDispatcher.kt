package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** A coroutine dispatcher of kotlinx's shared scheduler (it hands each block to [delegate]). */
class SharedDispatcher(private val delegate: CoroutineDispatcher) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)
}
