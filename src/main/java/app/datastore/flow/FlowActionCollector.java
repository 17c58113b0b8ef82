package app.datastore.flow;

import kotlinx.coroutines.channels.SendChannel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class FlowActionCollector implements FlowCollector {
    public final SendChannel action;

    public FlowActionCollector(SendChannel action2) {
        this.action = action2;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The suspend marker must pass up unchanged so the caller suspends; any other result of
        // send becomes Unit.
        Object c = this.action.send(value, continuation);
        if (c == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return c;
        }
        return Unit.INSTANCE;
    }
}
