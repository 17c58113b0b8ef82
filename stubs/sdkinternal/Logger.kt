// Stands in for the Facebook SDK's Logger: the strings masked in its output.
package sdkinternal

import java.util.concurrent.ConcurrentHashMap

object Logger {
    @JvmField
    val stringsToReplace: MutableMap<String, String> = ConcurrentHashMap()
}
