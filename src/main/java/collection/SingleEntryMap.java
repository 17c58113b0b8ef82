/*
 * Backs AbstractMap with a one-element immutable entry set, so get scans that entry and put or
 * remove throws UnsupportedOperationException.
 */
package collection;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/** An immutable map of one entry. */
public class SingleEntryMap extends AbstractMap<String, String> {
    private final Set<Entry<String, String>> entries;

    public SingleEntryMap(String key, String value) {
        entries = Collections.singleton(new SimpleImmutableEntry<>(key, value));
    }

    @Override
    public Set<Entry<String, String>> entrySet() {
        return entries;
    }
}
