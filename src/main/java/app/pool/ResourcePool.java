package app.pool;

import java.util.ArrayDeque;

import app.work.Worker;
import pool.InstanceFactory;

/**
 * Thread-safe object pools that keep up to {@code size} released instances for reuse.
 */
public final class ResourcePool {
    private ResourcePool() {}

    /// A pool whose new instances come from {@code factory}.
    public static Worker create(int size, InstanceFactory factory) {
        ArrayDeque<Object> free = new ArrayDeque<>(size);
        return new Worker() {
            @Override
            public Object acquire() {
                synchronized (free) {
                    Object instance = free.poll();
                    if (instance != null) return instance;
                }
                return factory.createDigest();
            }

            @Override
            public void release(Object instance) {
                factory.releaseResource(instance);
                synchronized (free) {
                    if (free.size() < size) free.push(instance);
                }
            }
        };
    }
}
