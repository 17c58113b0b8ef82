// Stands in for datatransport's scheduler-config factory (the scheduling itself is the SDK's).
package constant;

import inject.Provider;

public final class ConstantFactory implements Provider {
    public final int kind;

    public ConstantFactory(int kind) {
        this.kind = kind;
    }

    /** The config is this factory; nothing here schedules. */
    @Override
    public Object get() {
        return this;
    }
}
