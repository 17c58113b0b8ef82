// Stands in for AndroidX CardView's RoundRectDrawable: a filled rounded rectangle inset for its shadow.
package shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Without a getOutline override, the outline is Drawable's default rather than the inset rounded
 * shape that CardView's drawable gives its elevation shadow, and tint lists are ignored.
 */
public class RoundRectDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shape = new RectF();
    public float cornerRadius;
    public float maxShadowSize;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap = true;

    public RoundRectDrawable(int color, float cornerRadius, float maxShadowSize) {
        paint.setColor(color);
        this.cornerRadius = cornerRadius;
        this.maxShadowSize = maxShadowSize;
    }

    /** The shape is the bounds (or the given ones) less the shadow padding when compat padding is on. */
    public void updateBounds(Rect bounds) {
        Rect outer = bounds == null ? getBounds() : bounds;
        shape.set(outer.left, outer.top, outer.right, outer.bottom);
        if (useCompatPadding) {
            float h = RoundRectMath.horizontalPadding(cornerRadius, maxShadowSize, preventCornerOverlap);
            float v = RoundRectMath.verticalPadding(cornerRadius, maxShadowSize, preventCornerOverlap);
            shape.inset(h, v);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(shape, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
