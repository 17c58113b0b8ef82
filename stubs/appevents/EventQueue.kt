// Stands in for the Facebook SDK's AppEventQueue: keeps the events per app in memory and sends nothing.
package appevents

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object EventQueue {
    @JvmStatic
    val executor: Executor = Executors.newSingleThreadScheduledExecutor()

    private val events = LinkedHashMap<AccessTokenAppId, MutableList<AppEvent>>()

    @JvmStatic
    @Synchronized
    fun add(accessTokenAppId: AccessTokenAppId, appEvent: AppEvent) {
        events.getOrPut(accessTokenAppId) { ArrayList() }.add(appEvent)
    }

    @JvmStatic
    @Synchronized
    fun eventsFor(accessTokenAppId: AccessTokenAppId): List<AppEvent> = events[accessTokenAppId].orEmpty().toList()
}
