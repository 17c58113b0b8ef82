// Stands in for datatransport's MetadataBackendRegistry factory (the backends themselves are the SDK's).
package registry;

import inject.Provider;
import measurement.ContextFactory;
import provider.ContextProvider;

public final class RegistryFactory implements Provider {
    public final int kind;
    public final ContextFactory creationContext;

    public RegistryFactory(int kind, ContextProvider context, ContextFactory creationContext) {
        this.kind = kind;
        this.creationContext = creationContext;
    }

    /** The registry is this factory's parts; nothing here loads backends. */
    @Override
    public Object get() {
        return this;
    }
}
