package app.datastore.flow;

import channels.OverflowMode;
import stream.Stream;

import kotlin.coroutines.CoroutineContext;

public interface FusibleFlow extends Stream {
    /**
     * Returns a Stream built from this one with the given context, int and overflow mode.
     */
    Stream fuse(CoroutineContext coroutineContext, int i, OverflowMode overflow);
}
