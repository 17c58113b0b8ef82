// Stands in for Play services' DynamiteModule versions: a module's local version from its descriptor class, and no remote ones.
package flags;

import android.content.Context;

public final class FlagStore {
    private FlagStore() {
    }

    /** The MODULE_VERSION of the module's descriptor class in the app, or 0 when the app has none. */
    public static int intValue(Context context, String moduleId) {
        try {
            Class<?> descriptor = context.getClassLoader().loadClass(
                    "com.google.android.gms.dynamite.descriptors." + moduleId + ".ModuleDescriptor");
            return descriptor.getDeclaredField("MODULE_VERSION").getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** This host has no Play services to load remote modules from. */
    public static int flagValue(Context context, String moduleId, boolean forceStaging) {
        return 0;
    }
}
