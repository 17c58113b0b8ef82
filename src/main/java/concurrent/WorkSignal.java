/*
 * Memory fences through the shared Unsafe: storeFence orders earlier stores, fullFence orders
 * loads and stores.
 */
package concurrent;

public final class WorkSignal {

    private WorkSignal() {
    }

    public static void storeFence() {
        UnsafeAccess.UNSAFE.storeFence();
    }

    public static void fullFence() {
        UnsafeAccess.UNSAFE.fullFence();
    }
}
