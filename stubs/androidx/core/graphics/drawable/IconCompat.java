// Stands in for AndroidX Core's IconCompat (bitmap icons only), over the platform Icon.
package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public class IconCompat {
    private final Bitmap bitmap;

    private IconCompat(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static IconCompat createWithBitmap(Bitmap bitmap) {
        return new IconCompat(bitmap);
    }

    public Icon toIcon(Context context) {
        return Icon.createWithBitmap(bitmap);
    }
}
