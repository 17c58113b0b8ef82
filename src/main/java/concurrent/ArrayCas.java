package concurrent;

import sun.misc.Unsafe;

public final class ArrayCas {

    private ArrayCas() {
    }

    /** Clears the slot if it still holds expected; false once it holds anything else. */
    public static boolean compareAndClear(Unsafe unsafe, Object[] array, long offset, Object expected) {
        while (!unsafe.compareAndSwapObject(array, offset, expected, null)) {
            if (unsafe.getObjectVolatile(array, offset) != expected) return false;
        }
        return true;
    }
}
