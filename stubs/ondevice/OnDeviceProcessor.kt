// Stands in for the Facebook SDK's on-device processing manager; the remote processing service is not on this host.
package ondevice

object OnDeviceProcessor {
    val instance: Any get() = this

    /** The implicit events that on-device processing accepts. */
    val eventNames: Set<String> = setOf("fb_mobile_purchase", "StartTrial", "Subscribe")

    /** Whether the processing service is present. */
    fun isEnabled(): Boolean = false
}
