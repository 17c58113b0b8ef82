// Stands in for Glide's DiskCache: files by key, and the writer that adds one.
package social;

import java.io.File;

import app.key.CacheKey;
import work.Worker;

public interface CacheProvider {
    File getCacheFile(CacheKey key);

    void onEntryAdded(CacheKey key, Worker worker);
}
