// Stands in for the Facebook SDK's AccessTokenManager: its broadcaster and token cache.
package sdk

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.w_2

class AccessTokenManager(val broadcastManager: LocalBroadcastManager, val tokenCache: w_2) {
    companion object {
        var instance: AccessTokenManager? = null
    }
}
