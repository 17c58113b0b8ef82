// Stands in for datatransport's ExecutionModule executor factory: one background thread for the runtime's work.
package component;

import java.util.concurrent.Executors;

import inject.Provider;

public final class ExecutorModule implements Provider {
    public static final ExecutorModule instance = new ExecutorModule();

    @Override
    public Object get() {
        return Executors.newSingleThreadExecutor();
    }
}
