// Stands in for the Facebook SDK's install-referrer listener: hands a Facebook referrer on, then marks the referrer read.
package referrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import sdk.SdkConfig

class ReferrerConnectionListener(
    private val client: InstallReferrerClient,
    private val callback: Callback?
) : InstallReferrerStateListener {

    fun interface Callback {
        fun onReceiveReferrerUrl(url: String?)
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                // A RemoteException from this lookup propagates out of this stub, unlike the
                // Facebook SDK, which catches it and returns.
                val url = client.installReferrer.installReferrer
                if (url != null && (url.contains("fb") || url.contains("facebook"))) {
                    callback?.onReceiveReferrerUrl(url)
                }
            }
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK ||
                responseCode == InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED
            ) {
                SdkConfig.getApplicationContext()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                    .edit().putBoolean("is_referrer_updated", true).apply()
            }
        } finally {
            client.endConnection()
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
