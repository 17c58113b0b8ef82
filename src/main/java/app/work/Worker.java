package app.work;

/**
 * Handle of an object pool: take an instance, give it back when done.
 */
public interface Worker {
    Object acquire();

    void release(Object instance);
}
