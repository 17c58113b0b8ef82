// Stands in for AndroidX Core's ColorUtils.calculateLuminance, over the platform's Color.luminance.
package colors;

import android.graphics.Color;

public final class ColorUtil {
    private ColorUtil() {}

    public static double luminance(int color) {
        return Color.luminance(color);
    }
}
