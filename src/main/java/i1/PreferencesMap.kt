package i1

/** DataStore's Preferences: the values by their PreferenceKey. */
data class PreferencesMap(@JvmField val values: MutableMap<Any?, Any?> = LinkedHashMap()) : java.io.Serializable
