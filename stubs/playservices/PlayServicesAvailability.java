// Stands in for Play services' GoogleApiAvailabilityLight: answers from the installed Play services package.
package playservices;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PlayServicesAvailability {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final PlayServicesAvailability instance = new PlayServicesAvailability();

    /** isGooglePlayServicesAvailable: 0 when Play services is installed at the given version or later. */
    public int isAvailable(Context context, int minVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return info.getLongVersionCode() >= minVersion ? SUCCESS : SERVICE_VERSION_UPDATE_REQUIRED;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return SERVICE_MISSING;
        }
    }
}
