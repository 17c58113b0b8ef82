// Stands in for the Facebook SDK's OperationalData: event parameters kept apart from the event's own.
package appevents

class OperationalParameters {
    @JvmField
    val parameters = HashMap<String, Any>()
}
