package preferences

import i1.PreferencesMap
import kotlin.coroutines.Continuation

/** Preferences' edit {} for updateData, kind 1: the edit runs on a copy, which becomes the new data. */
class PreferenceEdit(@JvmField val edit: suspend (PreferencesMap) -> Unit, completion: Continuation<*>?, @JvmField val kind: Int) : suspend (Any?) -> Any? {

    override suspend fun invoke(preferences: Any?): Any? {
        val copy = PreferencesMap(LinkedHashMap((preferences as PreferencesMap).values))
        edit(copy)
        return copy
    }
}
