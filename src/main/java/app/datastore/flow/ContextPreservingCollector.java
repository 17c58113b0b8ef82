/*
 * Delivers each emitted value to a downstream collector inside a fixed coroutine context without
 * redispatching. emit passes four things to withContextUndispatched: the value, the stored
 * context, that context's precomputed thread-context elements, and an EmitAction bound to the
 * downstream collector. It then passes the suspension marker back or returns Unit.
 */
package app.datastore.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlowKt;
import kotlinx.coroutines.internal.ThreadContextKt;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class ContextPreservingCollector implements FlowCollector {
    public final CoroutineContext context;
    public final Object countOrElement;
    public final EmitAction emitRef;

    public ContextPreservingCollector(FlowCollector collector, CoroutineContext context) {
        this.context = context;
        // This is computed once here so each emit reuses it instead of scanning the context again.
        this.countOrElement = ThreadContextKt.threadContextElements(context);
        this.emitRef = new EmitAction(collector, null, 0);
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object withContextUndispatched = ChannelFlowKt.withContextUndispatched(this.context, value, this.countOrElement, this.emitRef, continuation);
        if (withContextUndispatched == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return withContextUndispatched;
        }
        return Unit.INSTANCE;
    }
}
