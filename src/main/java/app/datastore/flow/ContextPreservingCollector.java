package app.datastore.flow;

import coroutine.Continuation;
import intrinsics.SuspendState;
import stream.Collector;
import threading.ThreadContexts;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class ContextPreservingCollector implements Collector {
    public final CoroutineContext context;
    public final Object strip;
    public final EmitAction stateCollector;

    public ContextPreservingCollector(Collector collector, CoroutineContext df) {
        this.context = df;
        // Thread-context elements are computed once here and reused on every emit.
        this.strip = ThreadContexts.elementsOf(df);
        this.stateCollector = new EmitAction(collector, null, 0);
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object withContextUndispatched;
        // Each value reaches the wrapped collector under context without a dispatch. Only the
        // suspend marker passes up; anything else becomes Unit.
        withContextUndispatched = ContextSwitch.withContextUndispatched(this.context, value, this.strip, this.stateCollector, continuation);
        if (withContextUndispatched == SuspendState.COROUTINE_SUSPENDED) {
            return withContextUndispatched;
        }
        return Unit.INSTANCE;
    }
}
