// Stands in for the Transsion GSLB SDK's domain cache: host to mapped host, "blank" while unresolved.
package mb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class DomainCache {
    private static final DomainCache INSTANCE = new DomainCache();
    private static final ReentrantLock LOCK = new ReentrantLock();

    public final Map<String, Object> domains = new ConcurrentHashMap<>();

    /** Takes the cache; release() hands it back. */
    public static DomainCache getInstance() {
        LOCK.lock();
        return INSTANCE;
    }

    public void release() {
        LOCK.unlock();
    }
}
