// Stands in for Play services' DynamiteModule.VersionPolicy.IVersions: the module versions on the device.
package dynamite;

import android.content.Context;

public interface VersionSource {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}
