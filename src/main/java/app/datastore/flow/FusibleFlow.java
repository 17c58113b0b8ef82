package app.datastore.flow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.CoroutineContext;

public interface FusibleFlow extends Flow {
    /**
     * Returns a Flow built from this one with the given context, int and overflow mode.
     */
    Flow fuse(CoroutineContext coroutineContext, int i, BufferOverflow overflow);
}
