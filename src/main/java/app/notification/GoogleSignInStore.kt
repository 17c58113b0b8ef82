package app.notification

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The saved Google sign-in account and options, in the app-wide preferences
 * "com.google.android.gms.signin". Reads and writes hold [lock].
 */
class GoogleSignInStore private constructor(context: Context) {

    @JvmField
    val lock = ReentrantLock()

    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE)

    /** The saved default account's stored form, or null when none is saved. */
    fun load(): String? {
        val id = getString("defaultGoogleSignInAccount") ?: return null
        return getString(buildKey("googleSignInAccount", id))
    }

    fun getString(key: String): String? = lock.withLock { prefs.getString(key, null) }

    companion object {
        private var instance: GoogleSignInStore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): GoogleSignInStore =
            instance ?: GoogleSignInStore(context.applicationContext).also { instance = it }

        @JvmStatic
        fun buildKey(prefix: String, id: String?): String = "$prefix:$id"
    }
}
