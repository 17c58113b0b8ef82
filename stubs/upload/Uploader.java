// Stands in for datatransport's Uploader: the parts it is built from (the upload itself is the SDK's).
package upload;

import inject.Provider;

public final class Uploader {
    public final Object context;
    public final Object backendRegistry;
    public final Object eventStore;
    public final Object workScheduler;
    public final Object executor;
    public final Object guard;
    /** The client-health metrics store that counts dropped events. */
    public final Object dropCounter;

    public Uploader(Provider context, Provider backendRegistry, Provider eventStore, Provider workScheduler,
            Provider executor, Provider guard, Provider clientHealthMetricsStore) {
        this.context = get(context);
        this.backendRegistry = get(backendRegistry);
        this.eventStore = get(eventStore);
        this.workScheduler = get(workScheduler);
        this.executor = get(executor);
        this.guard = get(guard);
        this.dropCounter = get(clientHealthMetricsStore);
    }

    private static Object get(Provider provider) {
        return provider == null ? null : provider.get();
    }
}
