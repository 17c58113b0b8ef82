// Stands in for Glide's FactoryPools Factory and Resetter: makes and resets pooled instances.
package pool;

public interface InstanceFactory {
    Object createDigest();

    void releaseResource(Object resource);
}
