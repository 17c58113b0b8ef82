package preferences

/** DataStore's Preferences.Key: a preference's name, typed by its value. */
data class PreferenceKey<T>(@JvmField val name: String) : java.io.Serializable
