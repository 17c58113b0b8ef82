// Stands in for Preferences DataStore's updateData transform wrapper (merged under this name, kind 0).
package i1

import kotlin.coroutines.Continuation

class c_2(
    @JvmField val transform: Function2<*, *, *>,
    completion: Continuation<*>?,
    @JvmField val kind: Int
) : Function2<Any?, Continuation<Any?>, Any?> {
    /** Runs the caller's suspend transform on the current data; its result is the new data. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: Any?, continuation: Continuation<Any?>): Any? =
        (transform as Function2<Any?, Continuation<Any?>, Any?>).invoke(data, continuation)
}
