// Stands in for a merged library type (merged under this name) that keeps the context it is made with.
package lb;

import android.content.Context;

public class f_2 {
    public final Context a;

    public f_2(Context context, byte marker) {
        this.a = context;
    }
}
