/*
 * Cancellation signal that records which collector aborted a flow; fillInStackTrace installs an
 * empty trace instead of capturing one, so creating and throwing it stays cheap.
 */
package app.datastore.flow;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowAbortException extends CancellationException {
    public final transient Object collector;

    public FlowAbortException(FlowCollector owner) {
        super("Flow was aborted, no more elements needed");
        this.collector = owner;
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
