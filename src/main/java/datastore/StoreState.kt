package datastore

/** DataStore's State; the in-memory cache keeps the newest version of the data. */
sealed class StoreState(@JvmField val version: Int)

object UninitializedState : StoreState(-1)

class DataState(@JvmField val value: Any?, version: Int) : StoreState(version)

class ReadExceptionState(@JvmField val readException: Throwable, version: Int) : StoreState(version)

class FinalState(@JvmField val finalException: Throwable) : StoreState(Int.MAX_VALUE)
