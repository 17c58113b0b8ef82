/*
 * Static pass-through helpers that build window-insets animation objects and CloseGuard instances,
 * or call single platform methods on them, each forwarding its arguments unchanged.
 */
package com.adjust.sdk;

import android.graphics.Insets;
import android.util.CloseGuard;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class s_2 {
    public static WindowInsetsAnimation.Bounds j(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation k(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void r(CloseGuard closeGuard) {
        // The string given to open is the cleanup call the guard names when it warns that it was
        // never closed.
        closeGuard.open("response.body().close()");
    }

    public static void t(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static CloseGuard h() {
        return new CloseGuard();
    }

    public static void p() {
    }
}
