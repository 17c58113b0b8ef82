// Stands in for AndroidX's ViewCompat (merged under this name).
package n0;

import java.util.WeakHashMap;

public class o0_2 {
    public static final WeakHashMap<Object, Object> a = new WeakHashMap<>();
}
