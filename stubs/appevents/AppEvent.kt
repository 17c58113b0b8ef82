// Stands in for the Facebook SDK's AppEvent: an event's name, whether the SDK logged it itself, and its JSON.
package appevents

import org.json.JSONObject

class AppEvent(val event: String, val isImplicitlyLogged: Boolean) {
    val jsonObject: JSONObject? = JSONObject().put("_eventName", event)
}
