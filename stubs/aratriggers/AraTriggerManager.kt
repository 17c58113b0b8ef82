// Stands in for the Facebook SDK's attribution-reporting trigger manager: keeps the triggers in memory.
package aratriggers

import appevents.AppEvent

object AraTriggerManager {
    val instance: AraTriggerManager get() = this

    @JvmField
    val triggers = ArrayList<Pair<String, AppEvent>>()

    @Synchronized
    fun registerTrigger(applicationId: String, appEvent: AppEvent) {
        triggers.add(applicationId to appEvent)
    }
}
