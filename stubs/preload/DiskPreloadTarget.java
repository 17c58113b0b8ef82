// Stands in for Glide's PreloadTarget: the target of a load whose only result is the disk cache.
package preload;

import com.bumptech.glide.RequestManager;

public class DiskPreloadTarget {
    public final RequestManager requestManager;

    public DiskPreloadTarget(RequestManager requestManager) {
        this.requestManager = requestManager;
    }
}
