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
    public final Object strip;
    public final EmitAction stateCollector;

    public ContextPreservingCollector(FlowCollector collector, CoroutineContext df) {
        this.context = df;
        // Thread-context elements are computed once here and reused on every emit.
        this.strip = ThreadContextKt.threadContextElements(df);
        this.stateCollector = new EmitAction(collector, null, 0);
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object withContextUndispatched;
        // Each value reaches the wrapped collector under context without a dispatch. Only the
        // suspend marker passes up; anything else becomes Unit.
        withContextUndispatched = ChannelFlowKt.withContextUndispatched(this.context, value, this.strip, this.stateCollector, continuation);
        if (withContextUndispatched == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return withContextUndispatched;
        }
        return Unit.INSTANCE;
    }
}
