// Stands in for the Facebook SDK's user settings: auto-logging follows the manifest setting, on by default.
package sdk

import android.content.pm.PackageManager

object UserSettings {
    @JvmStatic
    fun isAutoLogAppEventsEnabled(): Boolean {
        val context = SdkConfig.getApplicationContext()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getBoolean("com.facebook.sdk.AutoLogAppEventsEnabled", true) ?: true
    }
}
