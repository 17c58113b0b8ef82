/*
 * Checks static calls on s_2 against the platform WindowInsetsAnimation and WindowInsets types
 * that they return or fill, reading each result back through the platform getters. The last call
 * passes the result of s_2.h straight to s_2.r and asserts nothing, so that step only needs the
 * calls not to throw.
 */
package com.adjust.sdk;

import static org.junit.Assert.assertEquals;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.LinearInterpolator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class s_2Test {
    @Test
    public void platformWrappersBuildWhatTheyName() {
        Insets lower = Insets.of(1, 2, 3, 4);
        Insets upper = Insets.of(5, 6, 7, 8);
        WindowInsetsAnimation.Bounds bounds = s_2.j(lower, upper);
        assertEquals(lower, bounds.getLowerBound());
        assertEquals(upper, bounds.getUpperBound());

        WindowInsetsAnimation animation = s_2.k(WindowInsets.Type.ime(), new LinearInterpolator(), 250L);
        assertEquals(WindowInsets.Type.ime(), animation.getTypeMask());
        assertEquals(250L, animation.getDurationMillis());

        WindowInsets.Builder builder = new WindowInsets.Builder();
        // Only the top inset is non-zero, so a top of 24 on the built insets shows that the
        // builder received the status-bar insets.
        s_2.t(builder, WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0));
        assertEquals(24, builder.build().getInsets(WindowInsets.Type.statusBars()).top);

        s_2.r(s_2.h());
    }
}
