// Stands in for Dagger's InstanceFactory holding the application context.
package provider;

import android.content.Context;

public final class ContextProvider implements ec.a_2 {
    private final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return context;
    }
}
