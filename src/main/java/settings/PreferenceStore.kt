package settings

import datastore.LocalDataStore

/** Holder of the preferences DataStore. */
class PreferenceStore(@JvmField val delegate: LocalDataStore)
