package app.datastore.flow;

import java.util.concurrent.CancellationException;

import stream.Collector;

public final class FlowAbortException extends CancellationException {
    public final transient Object collector;

    public FlowAbortException(Collector owner) {
        super("Flow was aborted, no more elements needed");
        this.collector = owner;
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
