// Stands in for AndroidX Fragment's SpecialEffectsController.Operation (merged under this name).
package androidx.fragment.app;

public class y0 {
}
