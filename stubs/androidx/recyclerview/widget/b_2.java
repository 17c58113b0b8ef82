// Stands in for Firebase's ComponentContainer (merged under this name): what a component factory reads.
package androidx.recyclerview.widget;

import java.util.HashMap;
import java.util.Map;

/** As datatransport's DefaultScheduler factory, a to e hold its providers. */
public class b_2 {
    /** The instances the container hands out, by type. */
    public final Map<Class<?>, Object> instances = new HashMap<>();
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;

    public Object get(Class<?> type) {
        return instances.get(type);
    }
}
