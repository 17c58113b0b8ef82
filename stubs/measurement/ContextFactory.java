// Stands in for datatransport's CreationContextFactory factory: the application context backends are created with.
package measurement;

import android.content.Context;

import inject.Provider;
import provider.ContextProvider;

public final class ContextFactory implements Provider {
    private final ContextProvider context;
    public final int kind;

    public ContextFactory(ContextProvider context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return ((Context) context.get()).getApplicationContext();
    }
}
