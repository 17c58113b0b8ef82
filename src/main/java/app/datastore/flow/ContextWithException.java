/*
 * Pairs a Throwable with a coroutine context while behaving exactly like that context: fold, get,
 * minusKey and plus all delegate to the wrapped context, so the error is reachable only through
 * its field.
 */
package app.datastore.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextWithException implements CoroutineContext {
    public final CoroutineContext context;
    public final Throwable error;

    public ContextWithException(Throwable error, CoroutineContext context) {
        this.context = context;
        this.error = error;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.context.get(key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.context.minusKey(key);
    }

    /**
     * This returns the wrapped context's sum, so the result no longer carries the error.
     */
    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return this.context.plus(context);
    }
}
