// Stands in for the Facebook SDK's daily app-settings refresh (kind 14); there is no settings server to ask.
package asset

class ExecutorScheduledTask(@JvmField val kind: Int) : Runnable {
    override fun run() {
    }
}
