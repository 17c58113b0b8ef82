// Stands in for AndroidX's ContentInfoCompat.BuilderCompat (merged under this name).
package n0;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {
    f_2 build();

    void setExtras(Bundle extras);

    void c(Uri linkUri);

    void g(int flags);
}
