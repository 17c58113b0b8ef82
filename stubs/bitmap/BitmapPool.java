// Stands in for Glide's BitmapPool: gives bitmaps out and takes them back.
package bitmap;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    Bitmap createBitmapFallback(int width, int height, Bitmap.Config config);

    void recycleBitmap(Bitmap bitmap);
}
