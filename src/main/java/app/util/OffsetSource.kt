package app.util

/** What gives the offset that [CallbackAdapter.wrap] shifts elements back by. */
interface OffsetSource {
    fun offset(): Int
}
