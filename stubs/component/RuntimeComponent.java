// Stands in for datatransport's generated TransportRuntimeComponent: the providers of the runtime's parts.
package component;

import bitmap.TexturesBundle;
import inject.Provider;
import provider.ContextProvider;

public final class RuntimeComponent {
    public Provider executorProvider;
    public ContextProvider contextProvider;
    public Provider registryProvider;
    public TexturesBundle texturesBundle;
    public Provider storeProvider;
    public Provider runtimeProvider;
}
