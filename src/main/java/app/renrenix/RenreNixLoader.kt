/*
 * Picks a working API domain and passes it to resolveRoute. At construction the candidate list is
 * read from cached preferences. fetchRenreNix waits on the latch, fills the list from the
 * configured merchant domains when it is empty, then calls selectDomain. selectDomain first
 * retests the last used domain with one synchronous request, then probes up to 20 shuffled
 * candidates concurrently through RenreNixTask, and finally, when allowed, asks the backup domains
 * for a fresh list and retries once. Successful responses also refresh the cached route list and
 * the stored splash URL, whose image is preloaded.
 */
package app.renrenix

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper

import androidx.datastore.preferences.protobuf.o1_2

import api.ApiFactory
import api.DomainRouteApi
import api.RequestInterceptor

import cache.CacheStrategies

import com.bumptech.glide.f_2
import com.bumptech.glide.m_2

import converter.JsonConverterFactory

import handler.LooperHandler

import app.devicestats.SslClientFactory

import java.io.IOException
import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import json.JsonMapper
import json.JsonMapperBuilder

import kotlin.math.min

import model.ApiResponse
import model.DomainEntry
import model.RouteData

import retrofit2.Response
import retrofit2.Retrofit

import preload.DiskPreloadTarget

import prod.apptest.com.AppTestApp
import prod.apptest.com.activity.X5_Activity

import result.DomainResult

import util.Strs as TextChecks

import typeref.DomainListTypeRef

/**
 * Loads domain routes by selecting a fast domain from a list and validating it via speed tests or an API call.
 */
class RenreNixLoader(activityInstance: X5_Activity, val latch: CountDownLatch) :
    BaseDomainLoader() {

    /**
     * Held weakly, so the loader does not keep the activity alive; getActivity returns null once
     * the activity is gone, finishing or destroyed.
     */
    val activityRef: WeakReference<X5_Activity>
    /**
     * Read once at construction; fetchRenreNix splits it on commas only when the cached list is
     * empty.
     */
    val configDomains: String
    /**
     * The current candidate list, replaced in fetchRenreNix and again when a backup domain returns
     * domains not already in it.
     */
    var renreNix: List<DomainEntry>?

    init {
        activityRef = WeakReference(activityInstance)
        configDomains = AppTestApp.merchantUrl.orEmpty()
        // A missing cache key parses as an empty list; fetchRenreNix then fills it from the
        // configured domains.
        val json = AppTestApp.instance!!.preferences!!
            .getString(AppTestApp.cacheListKey, "[]")
        renreNix = JsonMapper().parse(json, DomainListTypeRef().type) as List<DomainEntry>?
    }

    override fun getActivity(): Activity? {
        val activity = activityRef.get()
        return if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            activity
        } else null
    }

    /**
     * Selects a fast domain route either from cache or by probing.
     */
    fun selectDomain(mustGetNewRoute: Boolean): String? {
        // cached domain
        var fastDomain: String? = AppTestApp.instance!!.preferences!!.getString(AppTestApp.lastUrlKey, "")
        // Read before the request, so a splash URL from the server is stored and preloaded only
        // when it differs from this value.
        val cachedSplash = AppTestApp.instance!!.splashUrl
        if (TextChecks.isNotEmpty(fastDomain)) {
            // A value of -1 means no access time was recorded, and the retest is skipped.
            val last = AppTestApp.instance!!.preferences!!.getLong(AppTestApp.accessLastUrlKey, -1)
            val now = Date().time
            // the cached domain is only retested within one day of its last access
            if (last != -1L && (now - last) < 86400000L) {
                // The cached domain gets its own client with short timeouts (3 s connect, 5 s read
                // and write), so a dead domain fails quickly before probing starts.
                val prodUrl = ApiFactory.normalizeUrl(fastDomain!!, true) + "/"
                val mapperBuilder = JsonMapperBuilder()
                mapperBuilder.policy = 1
                val mapper = mapperBuilder.create()
                val client = SslClientFactory.createClient().apply {
                    addInterceptor(RequestInterceptor(0))
                    connectTimeout(3, TimeUnit.SECONDS)
                    readTimeout(5, TimeUnit.SECONDS)
                    writeTimeout(5, TimeUnit.SECONDS)
                }.build()
                val apiReq = Retrofit.Builder()
                apiReq.baseUrl(prodUrl)
                apiReq.addConverterFactory(JsonConverterFactory(mapper))
                apiReq.client(client)
                val servicet = apiReq.build().create(DomainRouteApi::class.java)
                val useDomain = fastDomain
                o1_2.J("Ready speed test last url: {}", useDomain)
                val responseDt = servicet.getRenreNix(AppTestApp.deviceType, AppTestApp.agentName)
                try {
                    val response = responseDt.execute()
                    if (response.raw().isSuccessful && response.body() != null) {
                        val da = response.body()!!.data
                        if (da != null && da.routes != null) {
                            val serverRoutes = da.routes
                            // The route list is cached from any successful response that carries
                            // routes, even when the cached domain then turns out to be missing
                            // from it.
                            AppTestApp.instance!!.saveListCache(serverRoutes)
                            val newSplashUrl = da.splashUrl
                            if (TextChecks.isNotEmpty(newSplashUrl) && newSplashUrl != cachedSplash) {
                                AppTestApp.instance!!.preferences!!
                                    .edit()
                                    .putString("SPLASH_URL", newSplashUrl)
                                    .apply()
                                preloadSplash(AppTestApp.instance!!.applicationContext, newSplashUrl)
                                o1_2.I("Splash url saved to local and image preload to disk cache")
                            }
                            val allowedDomains = da.routes
                            // The cached domain is kept only if the server's own route list still
                            // names it, compared after normalizing both sides.
                            if (!containsDomain(fastDomain!!, allowedDomains)) {
                                val msgSkip = MessageFormat.format(
                                    "Last URL test failed: {0} already be removed from renreNix",
                                    fastDomain
                                )
                                f_2.y(msgSkip)
                                fastDomain = null
                            }
                        } else {
                            fastDomain = null
                        }
                    } else {
                        val msg = MessageFormat.format(
                            "Last URL test failed: {0}, response: {1}, will get new renreNix",
                            useDomain,
                            describeResponse(response)
                        )
                        o1_2.v(msg)
                        f_2.y(msg)
                        fastDomain = null
                    }
                } catch (e: Exception) {
                    o1_2.w("Domain route failed: $useDomain", e)
                    val msg = MessageFormat.format(
                        "Last URL test failed: {0}, error: {1}",
                        useDomain,
                        e.localizedMessage
                    )
                    o1_2.v(msg)
                    f_2.y(msg)
                    fastDomain = null
                }
            } else {
                fastDomain = null
            }
        } else {
            fastDomain = null
        }
        // A non-empty value here means the retest passed. saveLastUrl receives false on this path
        // and true after a probe win.
        if (TextChecks.isNotEmpty(fastDomain)) {
            o1_2.J("Fast domain: {}", fastDomain)
            AppTestApp.instance!!.saveLastUrl(fastDomain!!, false)
            return fastDomain
        }
        // clear cache
        AppTestApp.instance!!.saveLastUrl("", false)

        // domains from cache/config
        var routes = renreNix
        // With no candidates, null is returned, and fetchRenreNix passes it to resolveRoute, which
        // records "NA".
        if (routes.isNullOrEmpty()) {
            f_2.y("Domain route empty")
            return null
        }

        // speed test
        val mInitDomainList = ArrayList(routes)
        Collections.shuffle(mInitDomainList)
        // Shuffling before the cut spreads load across domains: with 35 routes, 20 random ones are
        // probed; with 7, all 7 are.
        val speed = mInitDomainList.subList(0, min(20, mInitDomainList.size))
        val futures = ArrayList<CompletableFuture<*>>(speed.size)
        val tested = ArrayList<DomainEntry>(speed.size)
        val speedItem = speed.size
        for (sp in speed) {
            val domain = ApiFactory.normalizeUrl(sp.domain, true)
            // Domains in blacklistedUrls are skipped and not added to tested, so futures and tested
            // keep the same indices.
            if (AppTestApp.blacklistedUrls.contains(domain)) continue
            val servicet = ApiFactory.create(sp.domain).create(DomainRouteApi::class.java)
            o1_2.J("Ready speed test: {}", sp.domain)
            val responseDt = servicet.getRenreNix(AppTestApp.deviceType, AppTestApp.agentName)
            // supplyAsync without an executor runs each probe on the common fork-join pool; mode 0
            // makes RenreNixTask return a body only when the probed domain is still listed.
            futures.add(CompletableFuture.supplyAsync(RenreNixTask(this, responseDt, sp, 0)))
            tested.add(sp)
        }
        // Holds the indices of probes that finished without a usable result.
        val completed = HashSet<Int>(speedItem)
        var jobsDone = false
        // Polls the futures repeatedly without sleeping until one wins, every one has failed, or
        // no probe was started because all domains were blacklisted.
        while (futures.size > 0 && !jobsDone && completed.size != futures.size) {
            var idx = 0
            val sizeFut = futures.size
            while (idx < sizeFut) {
                if (!completed.contains(idx)) {
                    val f = futures[idx]
                    if (f.isDone) {
                        try {
                            // The future is already done, so get returns at once instead of
                            // blocking.
                            val dda = f.get() as ApiResponse<*>?

                            if (dda == null) {
                                o1_2.v("Speed test failure: ${tested[idx].domain}")
                                completed.add(idx)
                                // After a failure the inner scan stops, and the next outer pass
                                // starts again at index 0.
                                break
                            } else {
                                // A non-null result ends the search even when its data is null; in
                                // that case only the domain is taken.
                                jobsDone = true
                                val da = dda.data as RouteData?

                                if (null != da) {
                                    val serverRoutes = da.routes
                                    AppTestApp.instance!!.saveListCache(serverRoutes)
                                    val newSplashUrl = da.splashUrl
                                    if (TextChecks.isNotEmpty(newSplashUrl) && newSplashUrl != AppTestApp.instance!!.splashUrl) {
                                        AppTestApp.instance!!.preferences!!
                                            .edit()
                                            .putString("SPLASH_URL", newSplashUrl)
                                            .apply()
                                        preloadSplash(AppTestApp.instance!!.applicationContext, newSplashUrl)
                                        o1_2.I("Splash url saved to local and image preload to disk cache")
                                    }
                                }
                                // The winner is the probed entry at the same index, normalized;
                                // the order of the responses does not matter.
                                fastDomain = ApiFactory.normalizeUrl(tested[idx].domain, true)
                                o1_2.I("Save new domain route")
                                break
                            }
                        } catch (e: Exception) {
                            o1_2.w("Speed test failure: ${tested[idx].domain}", e)
                            // An exception from get, for example from a cancelled or failed task,
                            // marks the probe failed, and the scan continues with the next index.
                            completed.add(idx)
                        }
                    }
                }
                idx++
            }
        }
        for (f in futures) {
            // Marks the other futures cancelled. For CompletableFuture this does not interrupt a
            // request that is already executing.
            f.cancel(true)
        }
        o1_2.I("Speed test finished")

        // jobs done
        if (!TextChecks.isEmpty(fastDomain)) {
            o1_2.J("Fast domain: {}", fastDomain)
            AppTestApp.instance!!.saveLastUrl(fastDomain!!, true)
            return fastDomain
        }

        // get new list
        if (mustGetNewRoute) {
            // The separator regex treats a comma together with any whitespace and extra commas
            // around it as one break: "a.com, ,b.com" gives "a.com" and "b.com"; trim removes the
            // spaces left at the ends.
            val backupList = Pattern.compile("""\s*,[,\s]*""").split(AppTestApp.backupDomain).map {
                DomainEntry(0).apply {
                    domain = it.trim()
                }
            }
            val backupFutures = backupList.map { backupDomain ->
                val backupService = ApiFactory.create(backupDomain.domain)
                val servicet = backupService.create(DomainRouteApi::class.java)
                o1_2.J("Ready fetch domain route from backup domain: {}", backupDomain.domain)
                val responseDt = servicet.getRenreNix(AppTestApp.deviceType, AppTestApp.agentName)
                // Mode 1 returns the body whatever its content, so emptiness is checked here.
                CompletableFuture.supplyAsync(RenreNixTask(this, responseDt, backupDomain, 1))
            }
            val backupCompleted = HashSet<Int>(backupFutures.size)
            var newRoutes: List<DomainEntry>? = null
            var backupJobsDone = false
            // Same polling scheme as the probes. It stops at the first backup domain that returns
            // non-empty routes, or when every backup domain has failed.
            while (!backupJobsDone && backupCompleted.size != backupFutures.size) {
                var idx = 0
                for (f in backupFutures) {
                    if (!backupCompleted.contains(idx) && f.isDone) {
                        try {
                            val dda = f.get() as ApiResponse<*>?
                            val backupDomain = backupList[idx].domain
                            if (dda == null) {
                                o1_2.v("Speed test failure: ${backupDomain}")
                                backupCompleted.add(idx)
                                break
                            } else {
                                // Null data or an empty route list counts as a failure for that
                                // backup domain.
                                if (dda.data != null && !(dda.data as RouteData).routes.isEmpty()) {
                                    newRoutes = (dda.data as RouteData).routes
                                    backupJobsDone = true
                                    o1_2.J("Get new domain route from backup domain: {}", backupDomain)
                                    break
                                } else {
                                    o1_2.J("Get new domain route from backup domain is empty: {}", backupDomain)
                                    backupCompleted.add(idx)
                                    break
                                }
                            }
                        } catch (e: Exception) {
                            o1_2.w("Speed test failure: ${backupList[idx].domain}", e)
                            backupCompleted.add(idx)
                        }
                    }
                    idx += 1
                }
            }
            for (f in backupFutures) { f.cancel(true) }
            o1_2.I("backup domain get domain route done")
            if (newRoutes == null || newRoutes.isEmpty()) {
                f_2.y("backup domain get domain route is empty")
            }
            // The result is true only if the backup list holds a normalized domain that is not in
            // the current list. With current {a, b} and backup {b, c}, c is new, so true; with
            // backup {a}, false, and null is returned.
            val hasNew = if (newRoutes.isNullOrEmpty()) {
                false
            } else {
                val origSet = HashSet<String>(routes.size)
                for (rr in routes) origSet.add(ApiFactory.normalizeUrl(rr.domain, true))
                val newSet = HashSet<String>(newRoutes.size)
                for (rr in newRoutes) newSet.add(ApiFactory.normalizeUrl(rr.domain, true))
                !origSet.containsAll(newSet)
            }

            if (hasNew) {
                // The in-memory list and the cache are both replaced before the retry, so the
                // retry probes the new domains.
                renreNix = newRoutes!!
                AppTestApp.instance!!.saveListCache(newRoutes)
                // The recursion passes false, so the backup fetch runs at most once per
                // fetchRenreNix call.
                return selectDomain(false)
            }
        }
        // Null is returned when the retest, the probes and the backup path all fail to produce a
        // domain.
        return null
    }

    /**
     * Fetches and resolves the final domain route, waiting for initial latch.
     */
    @Throws(InterruptedException::class)
    fun fetchRenreNix(): DomainResult {
        // Blocks the calling thread until another party counts the latch down; an interrupt
        // propagates as InterruptedException.
        latch.await()
        o1_2.I("Fetch domain route")
        // Only an empty or unreadable cache falls back to the configured domains, which are then
        // cached for the next start.
        if (renreNix.isNullOrEmpty()) {
            val sgl = Pattern.compile("""\s*,[,\s]*""").split(configDomains).map { DomainEntry(0).apply { domain = it.trim() } }
            renreNix = sgl
            AppTestApp.instance!!.saveListCache(sgl)
        }
        // Passing true allows a single backup fetch; the recursive retry inside selectDomain
        // passes false.
        return resolveRoute(selectDomain(mustGetNewRoute = true))
    }

    companion object {
        val executor = Executors.newCachedThreadPool()
        val mainHandler = LooperHandler(Looper.getMainLooper())

        /**
         * Utility to describe an HTTP response body as string.
         */
        fun describeResponse(dt: Response<*>): String? = try {
            val body = dt.errorBody()
            if (body != null) {
                "${dt.raw().code} " + body.string()
            } else ""
        } catch (e: IOException) {
            null
        }

        /**
         * The match ignores case after normalizing and trimming both sides; an empty list always
         * gives false.
         */
        fun containsDomain(mainDomain: String, allDomain: List<DomainEntry>): Boolean {
            var has = false
            val useDomain = ApiFactory.normalizeUrl(mainDomain, true).trim()
            for (r in allDomain) {
                val compareDomain = ApiFactory.normalizeUrl(r.domain, true).trim()
                if (useDomain.equals(compareDomain, ignoreCase = true)) {
                    has = true
                    break
                }
            }
            return has
        }

        /**
         * Called by both selectDomain paths right after SPLASH_URL is written, so the new image is
         * fetched as soon as its URL is known.
         */
        fun preloadSplash(context: Context, url: String) {
            try {
                Objects.requireNonNull(
                    context,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
                )
                val requestManager = com.bumptech.glide.b_2.a(context)
                    .e
                    .b(context)
                val fullReq = m_2<Drawable>(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
                    .D(url)
                    .g(CacheStrategies.DISK)
                    .h() as m_2<Drawable>

                fullReq.C(DiskPreloadTarget(fullReq.c0), fullReq)
                o1_2.I("Splash preloaded to disk cache")
            } catch (e: Exception) {
                // 靜默失敗：若無法加入隊列，不影響其他功能
            }
        }
    }
}
