// Stands in for FirebaseApp (merged under this name): its context and name.
package a8;

import android.content.Context;

public class h {
    public final Context a;
    public final String b;

    public h(Context context, String name) {
        this.a = context;
        this.b = name;
    }

    /** Checks the app was not deleted; apps of this stand-in are never deleted. */
    public void a() {
    }
}
