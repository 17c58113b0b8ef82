// Placeholder for the device UUID of app.devicestats.DeviceStats (issue 6) until its DeviceStats.kt builds; delete it then.
package app.devicestats;

import android.content.ContextWrapper;

import java.util.UUID;

public class DeviceStats {
    public static UUID deviceUuid;

    public DeviceStats(ContextWrapper context) {
        if (deviceUuid == null) {
            deviceUuid = UUID.randomUUID();
        }
    }
}
