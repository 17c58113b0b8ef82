// Stands in for the Athena SDK's tid registry: the tid configs and the device config store, in memory.
package registry;

import java.util.concurrent.ConcurrentHashMap;

import holder.ValueHolder;
import model.TidEntry;
import storage.Storage;

public final class TidRegistry {
    private static final TidRegistry INSTANCE = new TidRegistry();

    public final ConcurrentHashMap<Long, TidEntry> entries = new ConcurrentHashMap<>();
    public final ConfigStore configStore = new ConfigStore();

    public static TidRegistry getInstance() {
        return INSTANCE;
    }

    public TidEntry get(long tid) {
        return entries.get(tid);
    }

    public static final class ConfigStore {
        public final ValueHolder holder = new ValueHolder();
        public final Storage storage = new Storage();
    }
}
