// Stands in for datatransport's work-scheduler factory (the scheduling itself is the SDK's), also named as Glide's DiskCache.Writer.
package work;

import constant.ConstantFactory;
import inject.Provider;
import provider.ContextProvider;

public final class Worker implements Provider {
    public final ContextProvider context;
    public final Provider eventStore;
    public final ConstantFactory config;
    public final int kind;

    public Worker(ContextProvider context, Provider eventStore, ConstantFactory config, int kind) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
        this.kind = kind;
    }

    /** The scheduler is this factory's parts; nothing here schedules jobs. */
    @Override
    public Object get() {
        return this;
    }
}
