// Stands in for the Facebook SDK's on-device event sender (kind 0); the remote processing service is not on this host.
package ondevice

import appevents.AppEvent

class OnDeviceEventTask(val applicationId: String, val appEvent: AppEvent, val kind: Int) : Runnable {
    override fun run() {
    }
}
