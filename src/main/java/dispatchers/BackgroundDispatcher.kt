package dispatchers

import kotlinx.coroutines.Dispatchers

/** Dispatchers.IO. */
object BackgroundDispatcher {
    @JvmField
    val instance = SharedDispatcher(Dispatchers.IO)
}
