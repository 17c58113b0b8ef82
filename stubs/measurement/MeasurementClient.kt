// Stands in for AndroidX ads-adservices' MeasurementManagerFutures: sources are kept in memory, nothing is sent.
package measurement

import android.net.Uri
import android.view.InputEvent

class MeasurementClient(@JvmField val manager: Manager) {

    class Manager {
        @JvmField
        val sources = ArrayList<Pair<Uri, InputEvent?>>()

        fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            sources.add(attributionSource to inputEvent)
        }
    }
}
