package kotlin.collections;

/** Minified ArraysKt helpers. */
public final class r_2 {
    private r_2() {
    }

    /** getOrNull: array[index], or null when index is out of range. */
    public static Object l(int index, Object[] array) {
        return ArraysKt.getOrNull(array, index);
    }
}
