// Stands in for AndroidX Core's NotificationCompat.BigPictureStyle (R8 name; b = the picture).
package c0;

import androidx.core.graphics.drawable.IconCompat;

public class n_2 {
    public IconCompat b;
}
