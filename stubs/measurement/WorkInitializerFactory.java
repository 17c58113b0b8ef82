// Stands in for datatransport's WorkInitializer factory: its providers (executor, store, scheduler, guard).
package measurement;

import inject.Provider;

public final class WorkInitializerFactory implements Provider {
    public final Provider executor;
    public final Provider store;
    public final Object scheduler;
    public final Provider guard;

    public WorkInitializerFactory(Provider executor, Provider store, Object scheduler, Provider guard) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }

    /** The initializer is this factory's parts; nothing here reschedules stored work. */
    @Override
    public Object get() {
        return this;
    }
}
