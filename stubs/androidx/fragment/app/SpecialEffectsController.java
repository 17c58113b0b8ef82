// Stands in for AndroidX Fragment's SpecialEffectsController.
package androidx.fragment.app;

public class SpecialEffectsController {
    /** An effect operation on a fragment's view. */
    public static class Operation {
    }
}
