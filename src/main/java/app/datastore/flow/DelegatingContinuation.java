package app.datastore.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import kotlin.coroutines.CoroutineContext;

/**
 * Forwards resumption to delegate but reports its own context. The caller frame is the delegate
 * when it is a CoroutineStackFrame, else null, which ends the frame chain.
 */
public final class DelegatingContinuation implements Continuation, CoroutineStackFrame {
    public final Continuation delegate;
    public final CoroutineContext context;

    public DelegatingContinuation(Continuation uCont, CoroutineContext context) {
        this.delegate = uCont;
        this.context = context;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation delegate = this.delegate;
        if (delegate instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) delegate;
        }
        return null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object res) {
        this.delegate.resumeWith(res);
    }
}
