/*
 * Each application-info lookup goes through super first. When the start.singleLine system property
 * is true and the info carries a meta-data bundle, isSingleLine is set to 1 in that bundle, so app
 * code reading its meta-data sees the single-line setting.
 */
package start;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's package manager with the single-line build installed when -Dstart.singleLine=true:
 * the manifest's meta-data report isSingleLine=1.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class SettingsPackageManager extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = super.getApplicationInfo(packageName, flags);
        // Boolean.getBoolean reads a system property. Without a meta-data bundle nothing is added.
        if (Boolean.getBoolean("start.singleLine") && info.metaData != null) {
            info.metaData.putInt("isSingleLine", 1);
        }
        return info;
    }
}
