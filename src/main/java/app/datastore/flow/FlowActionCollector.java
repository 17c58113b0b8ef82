package app.datastore.flow;

import channels.SendTarget;
import coroutine.Continuation;
import intrinsics.SuspendState;
import stream.Collector;

import kotlin.Unit;

public final class FlowActionCollector implements Collector {
    public final SendTarget action;

    public FlowActionCollector(SendTarget action2) {
        this.action = action2;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The suspend marker must pass up unchanged so the caller suspends; any other result of
        // send becomes Unit.
        Object c = this.action.send(continuation, value);
        if (c == SuspendState.COROUTINE_SUSPENDED) {
            return c;
        }
        return Unit.INSTANCE;
    }
}
