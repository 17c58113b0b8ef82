// Stands in for AndroidX's InputContentInfoCompat base implementation (merged under this name, kind 22).
package ab;

import android.content.ClipDescription;
import android.net.Uri;

public class a_2 {
    public final Uri a;
    public final ClipDescription b;
    public final Uri c;
    public final int d;

    public a_2(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.a = contentUri;
        this.b = description;
        this.c = linkUri;
        this.d = kind;
    }
}
