package app.renrenix

import android.app.Activity
import android.os.Looper

import androidx.datastore.preferences.protobuf.o1_2

import api.ApiFactory

import handler.LooperHandler

import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

import prod.apptest.com.AppTestApp
import prod.apptest.com.activity.X5_Activity

import result.DomainResult

import util.Strs as TextChecks

/**
 * Resolves the domain route directly from the configured merchant domain without probing.
 */
class SimpleDomainLoader(activityInstance: X5_Activity, val latch: CountDownLatch) : BaseDomainLoader() {

    val activityRef: WeakReference<X5_Activity>
    val configDomains: String

    init {
        activityRef = WeakReference(activityInstance)
        configDomains = AppTestApp.merchantUrl.orEmpty()
    }

    override fun getActivity(): Activity? {
        val activity = activityRef.get()
        return if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            activity
        } else null
    }

    /**
     * Fetches and resolves the final domain route, waiting for initial latch.
     */
    @Throws(InterruptedException::class)
    fun fetchRenreNix(): DomainResult {
        // Waits for the latch like RenreNixLoader, but never probes; the configured merchant
        // domain is used directly.
        latch.await()
        val mainDomain = configDomains
        var fastDomain: String? = null
        // Domains containing "apptesting" are normalized with true, others with false.
        if (mainDomain.contains("apptesting")) {
            fastDomain = ApiFactory.normalizeUrl(mainDomain, true)
        } else {
            val domain = ApiFactory.normalizeUrl(mainDomain, false)
            // An empty normalized domain leaves fastDomain null, and resolveRoute records it as
            // "NA".
            if (TextChecks.isNotEmpty(domain)) {
                o1_2.J("Fast domain: {}", domain)
                fastDomain = domain
            }
        }
        return resolveRoute(fastDomain)
    }

    companion object {
        val executor = Executors.newCachedThreadPool()
        val mainHandler = LooperHandler(Looper.getMainLooper())
    }
}
