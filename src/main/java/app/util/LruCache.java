/*
 * Bounds a map by access order: the true flag makes both get and put refresh an entry's recency,
 * so get also changes the map, and both methods lock the instance.
 */
package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map bounded to {@code maxSize} entries that drops the least recently used one first.
 */
public class LruCache {
    private final LinkedHashMap<Object, Object> entries;

    public LruCache(long maxSize) {
        entries =
                new LinkedHashMap<Object, Object>(16, 0.75f, true) {
                    @Override
                    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
                        // Checked after each insert; with maxSize 2, putting a third new key
                        // evicts the least recently touched one.
                        return size() > maxSize;
                    }
                };
    }

    public synchronized Object get(Object key) {
        return entries.get(key);
    }

    public synchronized Object put(Object key, Object value) {
        return entries.put(key, value);
    }
}
