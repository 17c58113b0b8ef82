package a0;

import java.util.Comparator;
import java.util.Map;

/** R8-merged comparator; kind 9 orders query pairs by their key. */
public final class IndexedComparator implements Comparator<Map.Entry<String, String>> {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Map.Entry<String, String> first, Map.Entry<String, String> second) {
        return first.getKey().compareTo(second.getKey());
    }
}
