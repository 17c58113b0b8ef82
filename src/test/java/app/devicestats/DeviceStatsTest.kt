/*
 * Tests DeviceStats, which these tests construct from an application context or an int to reach
 * different roles. The roles are a device UUID derived from the platform android id and saved in
 * shared preferences, SHA-256 digest holders and flag sources, app event processing and parameter
 * augmentation, Base64 and hex decoding, and install referrer lookup. Further roles are daily task
 * scheduling, access-token masking, component filtering, log-submit and profile-install logging,
 * and picking module versions. Much of what is checked lives in static state, such as deviceUuid,
 * EventQueue, AppEventState, Logger and SdkConfig.
 */
package app.devicestats

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import app.cache.DigestHolder
import appevents.AccessTokenAppId
import appevents.AppEvent
import appevents.AppEventState
import appevents.EventQueue
import com.android.installreferrer.api.LocalReferrerClient
import com.google.firebase.components.ComponentRegistrar
import components.Component
import dynamite.VersionSource
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import paca.PacaManager
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import sdk.LoggingBehavior
import sdk.SdkConfig
import sdkinternal.Feature
import sdkinternal.FeatureManager
import sdkinternal.Logger
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ExecutorService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceStatsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Writes the android id into secure settings, clears the cached UUID and builds a DeviceStats,
     * whose constructor fills deviceUuid again.
     */
    private fun uuidFor(androidId: String): UUID? {
        Settings.Secure.putString(app.contentResolver, "android_id", androidId)
        DeviceStats.deviceUuid = null
        DeviceStats(app)
        return DeviceStats.deviceUuid
    }

    @Test
    fun deviceUuidComesFromAndroidIdAndIsStoredOnce() {
        val first = uuidFor("abc")
        // The UUID is the name-based UUID of the id's bytes, and its string form is saved under
        // device_id.
        assertEquals(UUID.nameUUIDFromBytes("abc".toByteArray()), first)
        assertEquals(first.toString(), app.getSharedPreferences("device_stats.xml", 0).getString("device_id", null))
        // A later android id does not change the result: the saved preference wins even though the
        // static UUID was cleared.
        assertEquals(first, uuidFor("another"))
    }

    @Test
    fun knownBrokenAndroidIdGetsTheBuildFallback() {
        // This particular id is not used; the UUID comes from buildFallbackUuid, whose high 64
        // bits are checked to be nonzero.
        assertEquals(DeviceStats.buildFallbackUuid(), uuidFor("9774d56d682e549c"))
        assertTrue(DeviceStats.buildFallbackUuid().mostSignificantBits != 0L)
    }

    @Test
    fun digestsAreSha256HoldersAndFlagsFollowTheirKind() {
        // Built from 23, DeviceStats creates a DigestHolder around a SHA-256 MessageDigest.
        val holder = DeviceStats(23).createDigest() as DigestHolder
        assertEquals("SHA-256", holder.messageDigest.algorithm)
        assertEquals(0, DeviceStats.intSource.getFlagValue())
        assertEquals(false, DeviceStats.boolFlagSource.getFlagValue())
    }

    @Test
    fun appEventsGoToTheQueueAndTheEnabledFeatures() {
        val pair = AccessTokenAppId(null, "app1")
        // Enabling GPSPACAProcessing and PacaManager makes event processing also feed PacaManager.
        FeatureManager.enabledFeatures += Feature.GPSPACAProcessing
        PacaManager.enabled = true
        // A purchase event does not mark activate-app as logged; only the activate-app event below
        // does.
        DeviceStats.processAppEvent(AppEvent("fb_mobile_purchase", true), pair)
        assertFalse(AppEventState.activateAppLogged)
        DeviceStats.processAppEvent(AppEvent("fb_mobile_activate_app", false), pair)
        (EventQueue.executor as ExecutorService).submit {}.get()
        assertEquals(listOf("fb_mobile_purchase", "fb_mobile_activate_app"), EventQueue.eventsFor(pair).map { it.event })
        assertTrue(AppEventState.activateAppLogged)
        assertEquals("fb_mobile_activate_app", PacaManager.joined.last().second)
    }

    @Test
    fun eventParamsGainPurchaseContentAndAutologEntries() {
        val params = Bundle().apply { putString("fb_iap_product_id", "sku") }
        // The first part of the returned pair is the augmented Bundle. With false as the third
        // argument, the product id is copied to the content id, the dynamic ads content id is set
        // to client_manual, and the two logging flags come out as 0 and 1.
        val bundle = DeviceStats.augmentEventParams(params, null, false).first as Bundle
        assertEquals("0", bundle.getString("is_implicit_purchase_logging_enabled"))
        assertEquals("sku", bundle.getString("fb_content_id"))
        assertEquals("client_manual", bundle.getString("android_dynamic_ads_content_id"))
        assertEquals("1", bundle.getString("is_autolog_app_events_enabled"))
        // With true as the third argument, the product id is not copied.
        val skipped = DeviceStats.augmentEventParams(Bundle().apply { putString("fb_iap_product_id", "sku") }, null, true).first as Bundle
        assertNull(skipped.getString("fb_content_id"))
    }

    @Test
    fun byteHelpersDecodeAndRejectLikeOkio() {
        // Newlines are skipped and the URL-safe alphabet is accepted: in -w==, minus is 62 and w
        // is 48, giving (62 << 2) | (48 >> 4) = 251, which is -5 as a byte.
        assertArrayEquals("Man".toByteArray(), DeviceStats.decodeBase64("TW\nFu")!!.toByteArray())
        assertArrayEquals(byteArrayOf(-5), DeviceStats.decodeBase64("-w==")!!.toByteArray())
        // A fifth character that cannot form a byte gives null, and so does padding before data.
        assertNull(DeviceStats.decodeBase64("TWFuT"))
        assertNull(DeviceStats.decodeBase64("T=Fu"))
        // Hex is read two digits per byte in either case: 1f is 31 and FF is -1 signed. An odd
        // length or a non-hex digit throws.
        assertArrayEquals(byteArrayOf(0x1F, -1), DeviceStats.decodeHex("1fFF").toByteArray())
        assertThrows(IllegalArgumentException::class.java) { DeviceStats.decodeHex("abc") }
        assertThrows(IllegalArgumentException::class.java) { DeviceStats.decodeHex("zz") }
        assertEquals("é", DeviceStats.encodeUtf8("é").utf8())
        val source = byteArrayOf(1)
        // Writing to the source afterwards leaves the block at 1, so wrapBytes copies the array.
        val block = DeviceStats.wrapBytes(source)
        source[0] = 2
        assertEquals(1.toByte(), block[0])
    }

    @Test
    fun installReferrerIsAskedUntilReadAndKeepsFacebookOnes() {
        // A null referrer is not kept: the next call reads the client again. Once
        // utm_source=facebook has been returned, changing the client's value to another source
        // still returns the earlier one.
        LocalReferrerClient.installReferrer = null
        assertNull(DeviceStats.getInstallReferrer())
        LocalReferrerClient.installReferrer = "utm_source=facebook"
        assertEquals("utm_source=facebook", DeviceStats.getInstallReferrer())
        LocalReferrerClient.installReferrer = "utm_source=other"
        assertEquals("utm_source=facebook", DeviceStats.getInstallReferrer())
    }

    @Test
    fun dailyTaskIsScheduledOnce() {
        assertEquals(1, DeviceStats.enabledFlag)
        DeviceStats.scheduleDailyTask()
        val executor = AppEventState.executor!!
        // The second call reuses the same executor and queues no second task.
        DeviceStats.scheduleDailyTask()
        assertSame(executor, AppEventState.executor)
        assertEquals(1, executor.queue.size)
        // Stops the executor so its scheduled task does not outlive the test.
        executor.shutdownNow()
    }

    @Test
    fun tokensAreMaskedUnlessTheirLoggingIsAskedFor() {
        // Without INCLUDE_ACCESS_TOKENS, the token is registered with Logger for replacement by
        // ACCESS_TOKEN_REMOVED; with it set, nothing is registered.
        DeviceStats(1).removeAccessToken("token1")
        assertEquals("ACCESS_TOKEN_REMOVED", Logger.stringsToReplace["token1"])
        SdkConfig.loggingBehaviors += LoggingBehavior.INCLUDE_ACCESS_TOKENS
        DeviceStats(1).removeAccessToken("token2")
        // Cleared before the assertion so that a failing assertion still leaves the behaviour
        // unset for later tests.
        SdkConfig.loggingBehaviors.clear()
        assertNull(Logger.stringsToReplace["token2"])
        // DeviceStats built from 1 and from 2 hold the very same accessTokenManager.
        assertSame(DeviceStats(1).accessTokenManager, DeviceStats(2).accessTokenManager)
    }

    @Test
    fun namedComponentsGetATracingFactory() {
        val named = Component("named", emptySet<Any>(), emptySet<Any>(), 0, 0, { "made" }, emptySet<Any>())
        val unnamed = Component(null, emptySet<Any>(), emptySet<Any>(), 0, 0, { "other" }, emptySet<Any>())
        // Order is kept. The named component comes back as a new one with the same name, whose
        // factory still returns the original result. The unnamed one is passed through as the same
        // object.
        val out = DeviceStats(1).filterComponents(ComponentRegistrar { listOf(named, unnamed) })
        assertEquals("named", out[0].name)
        assertEquals("made", out[0].factory.create(androidx.recyclerview.widget.b_2()))
        assertSame(unnamed, out[1])
    }

    interface Api {
        @GET("log")
        fun log(): Call<Any?>
    }

    @Test
    fun logSubmitResultIsLogged() {
        val call = Retrofit.Builder().baseUrl("http://127.0.0.1/").addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java).log()
        DeviceStats(1).onResponse(call, Response.success("x"))
        DeviceStats(1).onFailure(call, IOException("down"))
        // Both callbacks log with a log submit prefix: OK for a successful response and the
        // exception message for a failure.
        assertEquals(listOf("log submit: OK", "log submit: down"), ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("log submit") })
    }

    @Test
    fun platformCallbacksPickModulesAndLogProfileResults() {
        val source = object : VersionSource {
            var local = 0
            override fun getLocalVersion(context: android.content.Context, moduleId: String) = local
            override fun getRemoteVersion(context: android.content.Context, moduleId: String, forceStaging: Boolean) = 5
        }
        // With local version 0 and remote 5, the fields a, b and c come out as 0, 5, 1. With local
        // 3 they become 3, 0, -1, so the remote 5 no longer appears.
        val remote = DeviceStats(1).checkFlags(app, "m", source)
        assertEquals(listOf(0, 5, 1), listOf(remote.a, remote.b, remote.c))
        source.local = 3
        val local = DeviceStats(1).checkFlags(app, "m", source)
        assertEquals(listOf(3, 0, -1), listOf(local.a, local.b, local.c))

        DeviceStats(1).setStatusBarDarkMode(Robolectric.buildActivity(Activity::class.java).setup().get().window, true)
        // Under the ProfileInstaller tag, code 1 logs RESULT_INSTALL_SUCCESS at debug, and code 7
        // logs RESULT_IO_EXCEPTION at error with the throwable attached.
        DeviceStats(1).logResultCode(1, null)
        DeviceStats(1).logResultCode(7, IOException("io"))
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        assertEquals(Log.DEBUG to "RESULT_INSTALL_SUCCESS", logs[0].type to logs[0].msg)
        assertEquals(Log.ERROR to "RESULT_IO_EXCEPTION", logs[1].type to logs[1].msg)
        assertEquals("io", logs[1].throwable.message)
    }
}
