/*
 * Builds a DomainResult for a chosen domain and adds an advertising id only when Google Play
 * services reports itself available. Subclasses supply the activity used both for that check and
 * for the id lookup. An id already held by the application object is reused; otherwise a new one
 * is fetched and written to preferences under a key derived from the merchant name.
 */
package app.renrenix

import android.app.Activity

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailabilityLight

import prod.apptest.com.AppTestApp

import result.DomainResult

import util.Strs as TextChecks

abstract class BaseDomainLoader {
    abstract fun getActivity(): Activity?

    fun resolveRoute(domain: String?): DomainResult {
        val response = DomainResult()
        response.domain = if (TextChecks.isEmpty(domain)) "NA" else domain
        try {
            val googleApi = GoogleApiAvailabilityLight.getInstance()
            val ret = googleApi.isGooglePlayServicesAvailable(getActivity(), GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
            // Any nonzero status, or an exception from the check, returns a result that carries
            // only the domain.
            if (ret != 0) return response
        } catch (e: Exception) {
            return response
        }
        if (TextChecks.isEmpty(AppTestApp.instance!!.gaid)) {
            try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(getActivity()!!)
                // A blank id is stored as "0", so later calls take the reuse branch instead of
                // querying again.
                val v = if (TextChecks.isNotEmpty(info.id)) info.id else "0"
                response.gaid = v
                AppTestApp.instance!!.preferences!!
                    .edit()
                    .putString("gaid_" + AppTestApp.merchantName, v)
                    .apply()
                return response
            } catch (e: Exception) {
                // the result is returned without an advertising id
            }
        } else {
            response.gaid = AppTestApp.instance!!.gaid
        }
        return response
    }
}
