// Stands in for datatransport's TransportRuntime factory: the runtime made from the scheduler, uploader and initializer.
package measurement;

import androidx.appcompat.widget.u3_2;
import androidx.recyclerview.widget.b_2;

import app.util.CallbackAdapter;
import inject.Provider;

public final class ComponentFactory implements Provider {
    public final b_2 scheduler;
    public final u3_2 uploader;
    public final WorkInitializerFactory initializer;
    public final int kind;

    public ComponentFactory(b_2 scheduler, u3_2 uploader, WorkInitializerFactory initializer, int kind) {
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new Runtime(scheduler, new CallbackAdapter(uploader, 0).provide(), initializer.get());
    }

    public static final class Runtime {
        public final Object scheduler;
        public final Object uploader;
        public final Object initializer;

        Runtime(Object scheduler, Object uploader, Object initializer) {
            this.scheduler = scheduler;
            this.uploader = uploader;
            this.initializer = initializer;
        }
    }
}
