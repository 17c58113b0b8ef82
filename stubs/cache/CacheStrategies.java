// Stands in for Glide's DiskCacheStrategy (DISK: keep the downloaded data on disk).
package cache;

public final class CacheStrategies {
    public static final CacheStrategies DISK = new CacheStrategies();

    private CacheStrategies() {}
}
