// Stands in for the Facebook SDK's app-events logger state: the activateApp flag, the settings timer, the referrer callback.
package appevents

import android.content.Context
import referrer.ReferrerConnectionListener
import sdk.SdkConfig
import java.util.concurrent.ScheduledThreadPoolExecutor

object AppEventState {
    private val lock = Any()

    @JvmStatic
    var activateAppLogged = false

    @JvmStatic
    var executor: ScheduledThreadPoolExecutor? = null

    /** Keeps the referrer URL in the app-events preferences. */
    @JvmStatic
    val referrerCallback = ReferrerConnectionListener.Callback { url ->
        SdkConfig.getApplicationContext()
            .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
            .edit().putString("install_referrer", url).apply()
    }

    @JvmStatic
    fun lock(): Any = lock

    @JvmStatic
    fun currentExecutor(): ScheduledThreadPoolExecutor? = executor
}
