// Stands in for the Athena SDK's process-wide instance.
package athena;

import android.content.Context;

public class SdkInstance {
    public static SdkInstance instance;

    public final Context context;
    public final byte mode;

    public SdkInstance(Context context, byte mode) {
        this.context = context;
        this.mode = mode;
    }
}
