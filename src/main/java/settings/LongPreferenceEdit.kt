/*
 * A suspend edit block that stores one Long under its key in the preferences map it is handed.
 */
package settings

import i1.PreferencesMap
import kotlin.coroutines.Continuation
import preferences.PreferenceKey

/** The edit that sets one Long preference. */
class LongPreferenceEdit(@JvmField val key: PreferenceKey<*>, @JvmField val value: Long, completion: Continuation<*>?) : suspend (PreferencesMap) -> Unit {

    override suspend fun invoke(preferences: PreferencesMap) {
        preferences.values[key] = value
    }
}
