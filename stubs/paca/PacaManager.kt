// Stands in for the Facebook SDK's protected-audience client: keeps the joined events in memory.
package paca

object PacaManager {
    val instance: PacaManager get() = this
    const val tag = "Fledge: PACustomAudienceClient"

    @JvmStatic
    var initialized = false

    /** Whether the protected-audience API is available. */
    @JvmStatic
    var enabled = false

    @JvmField
    val joined = ArrayList<Pair<String, String?>>()

    fun initialize() {
        initialized = true
    }

    @Synchronized
    fun handleEvent(applicationId: String, eventName: String?) {
        joined.add(applicationId to eventName)
    }
}
