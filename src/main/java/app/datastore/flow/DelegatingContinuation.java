package app.datastore.flow;

import coroutine.Continuation;
import frames.StackFrame;

import kotlin.coroutines.CoroutineContext;

/**
 * Forwards resumption to delegate but reports its own context. The caller frame is the delegate
 * when it is a StackFrame, else null, which ends the frame chain.
 */
public final class DelegatingContinuation implements Continuation, StackFrame {
    public final Continuation delegate;
    public final CoroutineContext context;

    public DelegatingContinuation(Continuation uCont, CoroutineContext context) {
        this.delegate = uCont;
        this.context = context;
    }

    @Override
    public final StackFrame getCallerFrame() {
        Continuation delegate = this.delegate;
        if (delegate instanceof StackFrame) {
            return (StackFrame) delegate;
        }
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
