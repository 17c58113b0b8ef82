/*
 * Forwards each emitted value to a SendChannel.
 */
package app.datastore.flow;

import kotlinx.coroutines.channels.SendChannel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class FlowActionCollector implements FlowCollector {
    public final SendChannel channel;

    public FlowActionCollector(SendChannel channel) {
        this.channel = channel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // If send suspends, its COROUTINE_SUSPENDED marker goes back to the caller so emit
        // suspends too; otherwise the value was accepted and Unit is returned.
        Object result = this.channel.send(value, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
