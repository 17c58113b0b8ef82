// Stands in for AndroidX CardView's shadow padding formulas.
package shape;

public final class RoundRectMath {
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    private RoundRectMath() {
    }

    public static float horizontalPadding(float cornerRadius, float maxShadowSize, boolean preventCornerOverlap) {
        return preventCornerOverlap ? (float) (maxShadowSize + (1 - COS_45) * cornerRadius) : maxShadowSize;
    }

    public static float verticalPadding(float cornerRadius, float maxShadowSize, boolean preventCornerOverlap) {
        return preventCornerOverlap ? (float) (maxShadowSize * 1.5f + (1 - COS_45) * cornerRadius) : maxShadowSize * 1.5f;
    }
}
