/*
 * Collects many unrelated callback implementations in one class and tells them apart by the kind
 * field. The ContextWrapper constructor resolves a process-wide device UUID once. The Int
 * constructor builds the six flag sources in the companion, and getFlagValue dispatches on their
 * kind. The companion also sends each app event through queueing, on-device processing, trigger,
 * PACA and activate-app steps, adds event parameters, decodes Base64 and hex into ByteString,
 * reads the install referrer and starts a daily task. deviceUuid and AccessTokenManager.instance
 * are shared process-wide and created lazily under class locks.
 */
package app.devicestats

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Window

import androidx.appcompat.app.p_2
import androidx.core.content.edit
import androidx.datastore.preferences.protobuf.o1_2

import appevents.AccessTokenAppId
import appevents.AppEvent
import appevents.AppEventState
import appevents.EventQueue
import appevents.OperationalParameters

import aratriggers.AraTriggerManager

import asset.ExecutorScheduledTask
import app.asset.RuleTask

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cachekey.CacheKeyUpdater

import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpi
import com.google.android.material.internal.m_2
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.messaging.w_2

import components.Component

import crashguard.CrashGuard

import app.cache.DigestHolder

import dynamite.VersionPolicy
import dynamite.VersionSource

import events.EventHandler
import events.EventNameFilter

import flags.FlagSupplier

import app.util.HexDigits

import iap.PurchaseSettings

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.Pair

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString

import ondevice.OnDeviceEventTask
import ondevice.OnDeviceProcessor

import org.json.JSONException

import paca.PacaManager

import pool.InstanceFactory

import profile.InstallCallback

import referrer.ReferrerConnectionListener

import sdk.AccessTokenManager
import sdk.LoggingBehavior
import sdk.SdkConfig
import sdk.UserSettings

import sdkinternal.Feature
import sdkinternal.FeatureManager
import sdkinternal.Logger

import statusbar.StatusBarStyler

class DeviceStats : InstallCallback, StatusBarStyler, VersionPolicy, EventNameFilter, CacheKeyUpdater,
    Callback<Any?>, InstanceFactory, EventHandler, FlagSupplier {

    /**
     * Selects the branch in getFlagValue; the ContextWrapper constructor sets it to 0, which falls
     * to the else branch.
     */
    @JvmField
    val kind: Int

    constructor(context: ContextWrapper) {
        kind = 0
        // Double-checked: the outer test skips the lock once any instance has set the UUID, and
        // the inner test stops a thread that waited on the lock from computing it a second time.
        if (deviceUuid == null) {
            synchronized(DeviceStats::class.java) {
                if (deviceUuid == null) {
                    val prefs = context.getSharedPreferences("device_stats.xml", Context.MODE_PRIVATE)
                    // A stored id wins over everything else, so the UUID stays the same across
                    // launches even if ANDROID_ID later changes.
                    val stored = prefs.getString("device_id", null)

                    val uuid: UUID =
                        if (stored != null) {
                            UUID.fromString(stored)
                        } else {
                            val androidId = Settings.Secure.getString(
                                context.contentResolver, Settings.Secure.ANDROID_ID
                            )

                            // When ANDROID_ID equals this fixed value it is not used, and the id
                            // comes from buildFallbackUuid; any other value becomes a name-based
                            // UUID, so the same ANDROID_ID always gives the same UUID.
                            if ("9774d56d682e549c" != androidId) {
                                UUID.nameUUIDFromBytes(androidId.toByteArray(StandardCharsets.UTF_8))
                            } else {
                                buildFallbackUuid()
                            }
                        }

                    deviceUuid = uuid
                    // Written back even when it was just read, so the stored value always matches
                    // the cached one.
                    prefs.edit { putString("device_id", deviceUuid.toString()) }
                }
            }
        }
    }

    /**
     * Used for the flag sources in the companion; deviceUuid is left untouched.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Kinds 24 to 28 each map to one supplier call, with 27 narrowed to Int; kind 29 and any other
     * kind, including 0, take the else branch.
     */
    override fun getFlagValue(): Any? {
        return when (kind) {
            24 -> zzpi.zzb()
            25 -> zzpc.zzb()
            26 -> zzpc.zze()
            27 -> zzpc.zzao().toInt()
            28 -> zzpc.zzau()
            else -> zzpc.zzT()
        }
    }

    override fun lookupValue(name: String): String? {
        return null
    }

    override fun releaseResource(resource: Any?) {
    }

    override fun updateDigest(
        data: ByteArray?,
        resource: Any?,
        messageDigest: MessageDigest?
    ) {}

    companion object {

        /**
         * Process-wide cache filled by the first ContextWrapper constructor; null until then.
         */
        @JvmField
        var deviceUuid: UUID? = null

        /**
         * The sources differ only in kind, which decides what getFlagValue returns.
         */
        @JvmField
        val boolFlagSource = DeviceStats(24)
        @JvmField
        val listSourceB = DeviceStats(25)
        @JvmField
        val listSourceE = DeviceStats(26)
        @JvmField
        val intSource = DeviceStats(27)
        @JvmField
        val listSourceI = DeviceStats(28)
        @JvmField
        val listSourceV = DeviceStats(29)

        // Builds an id from the lengths of build properties and the serial number.
        @JvmStatic
        fun buildFallbackUuid(): UUID {
            // Each length modulo 10 is one decimal digit appended to the string, so the result is
            // "35" followed by 13 digits; for example, a BOARD of 12 characters adds 2, and an
            // empty ABI list adds 0 through orEmpty.
            val buildDigits = "35" +
                Build.BOARD.length % 10 +
                Build.BRAND.length % 10 +
                (Build.SUPPORTED_ABIS.getOrNull(0).orEmpty()).length % 10 +
                Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 +
                Build.HOST.length % 10 +
                Build.ID.length % 10 +
                Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 +
                Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 +
                Build.TYPE.length % 10 +
                Build.USER.length % 10

            // Reading SERIAL may throw; a throw, a null or an empty serial all fall back to the
            // literal "serial".
            val serial = try {
                Build.SERIAL?.takeIf { it.isNotEmpty() }
            } catch (e: Exception) {
                null
            } ?: "serial"

            // Both halves are 32-bit String hash codes widened to Long, so equal build digits and
            // serials always give the same UUID.
            return UUID(buildDigits.hashCode().toLong(), serial.hashCode().toLong())
        }

        /**
         * Runs a fixed sequence for one event: queue it, hand it to on-device processing, register
         * a trigger, pass it to PACA, then check the activate-app order. The queue, on-device,
         * PACA and AppEventState steps each catch Throwable and report it to CrashGuard, so a
         * failure there does not stop the steps after it.
         */
        @JvmStatic
        fun processAppEvent(appEvent: AppEvent, accessTokenAppId: AccessTokenAppId) {
            val eventName = appEvent.event
            val isImplicitEvent = appEvent.isImplicitlyLogged

            if (!CrashGuard.isCrashing(EventQueue::class.java)) {
                try {
                    // Skipped entirely while CrashGuard marks EventQueue as crashing.
                    EventQueue.executor.execute(p_2(21, accessTokenAppId, appEvent))
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(th, EventQueue::class.java)
                }
            }
            if (FeatureManager.isEnabled(Feature.OnDevicePostInstallEventProcessing) && OnDeviceProcessor.isEnabled()) {
                val applicationId = accessTokenAppId.applicationId
                if (!CrashGuard.isCrashing(OnDeviceProcessor::class.java)) {
                    try {
                        val processor = OnDeviceProcessor.instance
                        if (!CrashGuard.isCrashing(processor)) {
                            var isSensitiveEvent = false
                            // Implicit events are forwarded only when their name is in
                            // OnDeviceProcessor.eventNames; explicit events always are. If the
                            // lookup throws, isSensitiveEvent stays false and the implicit event
                            // skips this step.
                            if (isImplicitEvent) {
                                try {
                                    isSensitiveEvent = OnDeviceProcessor.eventNames.contains(eventName)
                                } catch (th3: Throwable) {
                                    CrashGuard.handleThrowable(th3, processor)
                                }
                            }
                            if (!isImplicitEvent || isSensitiveEvent) {
                                val executor = SdkConfig.getExecutor()
                                executor.execute(OnDeviceEventTask(applicationId, appEvent, 0))
                            }
                        }
                    } catch (th4: Throwable) {
                        CrashGuard.handleThrowable(th4, OnDeviceProcessor::class.java)
                    }
                }
            }
            if (FeatureManager.isEnabled(Feature.GPSARATriggers)) {
                AraTriggerManager.instance.registerTrigger(accessTokenAppId.applicationId, appEvent)
            }
            if (FeatureManager.isEnabled(Feature.GPSPACAProcessing)) {
                val pacaManager = PacaManager.instance
                val applicationId = accessTokenAppId.applicationId
                if (!CrashGuard.isCrashing(pacaManager)) {
                    try {
                        // Initialization happens on first use here, before enabled is read.
                        if (!PacaManager.initialized) {
                            PacaManager.initialize()
                        }
                        if (PacaManager.enabled) {
                            // Stays null when the event has no JSON object or reading _eventName
                            // fails, and handleEvent is still called with that null.
                            var parsedName: String? = null
                            try {
                                val jsonObject = appEvent.jsonObject
                                if (jsonObject != null) {
                                    parsedName = jsonObject.getString("_eventName")
                                }
                            } catch (e2: JSONException) {
                                Log.w(
                                    PacaManager.tag,
                                    "Failed to get event name from event."
                                )
                            }
                            pacaManager.handleEvent(
                                applicationId,
                                parsedName
                            )
                        }
                    } catch (th6: Throwable) {
                        CrashGuard.handleThrowable(th6, pacaManager)
                    }
                }
            }
            // The activate-app order is checked only for explicit events.
            if (!isImplicitEvent) {
                var activateAppLogged = false
                if (!CrashGuard.isCrashing(AppEventState::class.java)) {
                    try {
                        activateAppLogged = AppEventState.activateAppLogged
                    } catch (th8: Throwable) {
                        CrashGuard.handleThrowable(th8, AppEventState::class.java)
                    }
                }
                // The first explicit activate-app event sets the flag; any other explicit event
                // seen before it only logs a warning and is still processed. If reading the flag
                // fails, it counts as false.
                if (!activateAppLogged) {
                    if (eventName == "fb_mobile_activate_app") {
                        if (!CrashGuard.isCrashing(AppEventState::class.java)) {
                            try {
                                AppEventState.activateAppLogged = true
                            } catch (th9: Throwable) {
                                CrashGuard.handleThrowable(th9, AppEventState::class.java)
                            }
                        }
                    } else {
                        logBehavior(
                            LoggingBehavior.APP_EVENTS,
                            "AppEvents",
                            "Warning: Please call AppEventsLogger.activateApp(...)from the long-lived activity's onResume() methodbefore logging other app events."
                        )
                    }
                }
            }
        }

        /**
         * Returns a pair built up by successive o1_2.f calls, each taking the previous call's
         * first and second; the flags are written as the strings "1" or "0".
         */
        @JvmStatic
        fun augmentEventParams(
            bundle: Bundle?,
            operationalParameters: OperationalParameters?,
            skipContentId: Boolean
        ): Pair<Any?, Any?> {
            val implicitPurchaseLoggingEnabled =
                if (PurchaseSettings.isImplicitPurchaseLoggingEnabled()) "1" else "0"
            var result = o1_2.f(
                "is_implicit_purchase_logging_enabled",
                implicitPurchaseLoggingEnabled,
                bundle,
                operationalParameters
            )

            val productIdValue = o1_2.F(
                "fb_iap_product_id",
                bundle,
                operationalParameters
            )
            // A product id that is not a String counts as absent.
            val productId = productIdValue as? String

            // A content id is added only when skipContentId is false, the bundle has no
            // fb_content_id and a String product id exists; a second call then passes
            // android_dynamic_ads_content_id with client_manual on the pair the first returned. A
            // null bundle reads as having no fb_content_id.
            if (!skipContentId) {
                if (bundle?.getString("fb_content_id") == null && productId != null) {
                    val contentIdResult = o1_2.f(
                        "fb_content_id",
                        productId,
                        bundle,
                        operationalParameters
                    )
                    result = o1_2.f(
                        "android_dynamic_ads_content_id",
                        "client_manual",
                        contentIdResult.first,
                        contentIdResult.second
                    )
                }
            }

            val autoLogAppEventsEnabled = if (UserSettings.isAutoLogAppEventsEnabled()) "1" else "0"
            return o1_2.f(
                "is_autolog_app_events_enabled",
                autoLogAppEventsEnabled,
                result.first,
                result.second
            )
        }

        // Accepts both the standard and the URL-safe alphabet; returns null on invalid input.
        @JvmStatic
        fun decodeBase64(string: String): ByteString? {
            // Strips trailing padding and whitespace so end marks the last real digit; whitespace
            // inside the string is skipped later instead.
            var end = string.length
            while (end > 0) {
                val c = string[end - 1]
                if (c == '=' || c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    end--
                } else {
                    break
                }
            }
            // Upper bound on the output: every kept character counts as 6 bits, even interior
            // whitespace, so the array may be trimmed at the end. For "TWE=" end is 3, so outCount
            // is 3*6/8 = 2.
            val outCount = (end * 6L / 8L).toInt()
            var out = ByteArray(outCount)
            var i = 0
            var group = 0
            var idx = 0
            var bits = 0
            while (i < end) {
                // 'A'-'Z' map to 0-25, 'a'-'z' to 26-51 and '0'-'9' to 52-61; any other character,
                // including an interior '=', makes the whole decode return null.
                val base64Digit: Int = when (val c = string[i].code) {
                    in 0x41..0x5A -> c - 65
                    in 0x61..0x7A -> c - 71
                    in 0x30..0x39 -> c + 4
                    0x2B, 0x2D -> 62
                    0x2F, 0x5F -> 63
                    0x0A, 0x0D, 0x20, 0x09 -> {
                        i++
                        continue
                    }
                    else -> return null
                }
                // bits is never reset; older digits shift past the low 24 bits that the byte
                // writes read, so Int overflow only drops bits already written out.
                bits = bits shl 6 or base64Digit
                group++
                if (group % 4 == 0) {
                    // Every fourth digit completes 24 bits, written as three bytes, high byte
                    // first.
                    out[idx++] = (bits shr 16).toByte()
                    out[idx++] = (bits shr 8).toByte()
                    out[idx++] = bits.toByte()
                }
                i++
            }
            // Leftover digits: one digit holds only 6 bits, too few for a byte, so the input is
            // rejected; two digits give one byte and three give two.
            when (group % 4) {
                1 -> {
                    return null
                }
                2 -> {
                    // Two digits hold 12 bits; shifting left 12 and then right 16 keeps their top
                    // 8. For "TQ", digits 19 and 16 give 0x4D.
                    out[idx++] = (bits shl 12 shr 16).toByte()
                }
                3 -> {
                    // Three digits hold 18 bits; one more shift lines them up as if a zero fourth
                    // digit came in, so for "TWE" the bytes are 0x4D and 0x61.
                    bits = bits shl 6
                    out[idx++] = (bits shr 16).toByte()
                    out[idx++] = (bits shr 8).toByte()
                }
            }
            // When no whitespace or padding shrank the result, the array is used whole, without
            // trimming.
            if (idx == out.size) return out.toByteString()
            out = out.copyOf(idx)
            return out.toByteString()
        }


        @JvmStatic
        fun decodeHex(string: String): ByteString {
            // An odd length cannot pair into bytes, so it throws before any work.
            if (string.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $string")
            }

            val bytes = ByteArray(string.length / 2)

            for (i in bytes.indices) {
                val highDigit = HexDigits.digitValue(string[i * 2])
                val lowDigit = HexDigits.digitValue(string[i * 2 + 1])
                // High digit times 16 plus low digit; digit values 1 and 15 give 0x1F.
                bytes[i] = ((highDigit shl 4) + lowDigit).toByte()
            }

            return bytes.toByteString()
        }

        @JvmStatic
        fun encodeUtf8(string: String): ByteString {
            return string.encodeUtf8()
        }


        @JvmStatic
        val enabledFlag: Int
            get() =
                synchronized(AppEventState.lock()) {
                    // 1 while CrashGuard has not flagged AppEventState, otherwise 0; it is read
                    // under the same lock that scheduleDailyTask uses.
                    if (!CrashGuard.isCrashing(AppEventState::class.java)) 1 else 0
                }

        /**
         * Starts a referrer connection only while is_referrer_updated is false, then returns the
         * install_referrer value already in preferences.
         */
        @JvmStatic
        fun getInstallReferrer(): String? {
            val callback = if (!CrashGuard.isCrashing(AppEventState::class.java)) {
                try {
                    AppEventState.referrerCallback
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(th, AppEventState::class.java)
                    null
                }
            } else {
                null
            }

            val context = SdkConfig.getApplicationContext()
            val prefs = context.getSharedPreferences(
                "com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE
            )
            val referrerUpdated = prefs.getBoolean("is_referrer_updated", false)
            if (!referrerUpdated) {
                val referrer = InstallReferrerClient.newBuilder(SdkConfig.getApplicationContext()).build()
                // The callback is null when CrashGuard blocks AppEventState or reading it throws;
                // the listener still receives that null.
                val listener = ReferrerConnectionListener(referrer, callback)
                try {
                    referrer.startConnection(listener)
                } catch (e: Exception) {
                }
            }

            val prefs2 = SdkConfig.getApplicationContext().getSharedPreferences(
                "com.facebook.sdk.appEventPreferences",
                Context.MODE_PRIVATE
            )

            // The connection started above reports through its listener rather than here, so this
            // reads whatever is stored now and is null until some value has been written.
            return prefs2.getString("install_referrer", null)
        }

        /**
         * Creates the single-thread executor at most once: the null check and the assignment share
         * the AppEventState lock, so concurrent callers cannot both create one.
         */
        @JvmStatic
        fun scheduleDailyTask() {
            synchronized(AppEventState.lock()) {
                if (AppEventState.currentExecutor() != null) {
                    return
                }
                val scheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(1)
                if (!CrashGuard.isCrashing(AppEventState::class.java)) {
                    try {
                        AppEventState.executor = scheduledThreadPoolExecutor
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(th, AppEventState::class.java)
                    }
                }
            }
            // Reached only by the caller that created the executor, since later callers return
            // inside the lock, so the task is scheduled once.
            val task = ExecutorScheduledTask(14)
            // If currentExecutor gives null here, the call throws IllegalStateException instead of
            // scheduling.
            val scheduledThreadPoolExecutor2 = AppEventState.currentExecutor()
                ?: throw IllegalStateException("Required value was null.")
            // Runs at once, then every 86400 seconds, one day, measured between starts.
            scheduledThreadPoolExecutor2.scheduleAtFixedRate(
                task, 0, 86400, TimeUnit.SECONDS
            )
        }

        @JvmStatic
        fun logBehavior(behavior: LoggingBehavior, tag: String, string: String) {
            logBehaviorMessage(behavior, tag, string)
        }

        @JvmStatic
        fun logBehaviorFormat(behavior: LoggingBehavior, tag: String, format: String, vararg args: Any) {
            SdkConfig.isLoggingBehaviorEnabled(behavior)
        }

        @JvmStatic
        fun logBehaviorMessage(behavior: LoggingBehavior, tag: String, string: String) {
            SdkConfig.isLoggingBehaviorEnabled(behavior)
        }

        @JvmStatic
        fun wrapBytes(bytes: ByteArray): ByteString {
            return bytes.toByteString(0, bytes.size)
        }
    }

    /**
     * Both outcomes pass a "log submit: {}" template to o1_2.J, with the raw HTTP status message
     * on success and the error's localized message on failure.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        o1_2.J("log submit: {}", response.raw().message)
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        o1_2.J("log submit: {}", t.localizedMessage)
    }

    /**
     * Asks for the remote version only when the local version is 0; the third field becomes 1 when
     * only a remote version exists, -1 whenever a local one does, and otherwise keeps the value
     * m_2 starts with.
     */
    override fun checkFlags(context: Context, shortPackageName: String, versionSource: VersionSource): m_2 {
        val result = m_2()

        result.a = versionSource.getLocalVersion(context, shortPackageName)

        if (result.a == 0) {
            result.b = versionSource.getRemoteVersion(context, shortPackageName, true)

            if (result.b != 0) {
                result.c = 1
            }
        } else {
            result.c = -1
        }

        return result
    }

    // Sets the MIUI-specific dark status bar flag through reflection.
    override fun setStatusBarDarkMode(window: Window, dark: Boolean) {
        val windowClass = window.javaClass
        try {
            val layoutParamsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            // getInt receives the class object, which is ignored for a static field.
            val flag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass)
            // setExtraFlags takes a value and a mask: dark sets the flag bit, while light passes 0
            // under the same mask so the bit is cleared.
            windowClass.getMethod("setExtraFlags", Int::class.java, Int::class.java)
                .invoke(window, if (dark) flag else 0, flag)
        } catch (e: Exception) {
            // Where the class, field or method is absent, reflection throws and the error is only
            // printed, leaving the window unchanged.
            e.printStackTrace()
        }
    }

    /**
     * Each call wraps a fresh SHA-256 MessageDigest; Java platforms must provide SHA-256, so the
     * RuntimeException branch only covers a platform without it.
     */
    override fun createDigest(): Any {
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            return DigestHolder(digest)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun onEventNoop(requestEvent: String?, attemptedEvent: String?) {}

    override fun logProfileCompressed() {
        Log.d(
            "ProfileInstaller",
            "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
        )
    }

    /**
     * Codes 6, 7 and 8 are logged as errors with the object as the throwable, so for these codes
     * the object must be a Throwable or null; 9 and unknown codes log an empty message at debug
     * level.
     */
    override fun logResultCode(code: Int, `object`: Any?) {
        val msg = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", msg, `object` as Throwable?)
        } else {
            Log.d("ProfileInstaller", msg)
        }
    }

    /**
     * Creates the shared manager on first access under the class lock, so concurrent readers get
     * one instance.
     */
    val accessTokenManager: AccessTokenManager
        get() {
            // The instance is shared by every DeviceStats, so the lock is the shared class.
            synchronized(AccessTokenManager::class.java) {
                if (AccessTokenManager.instance == null) {
                    val broadcastManager = LocalBroadcastManager.getInstance(SdkConfig.getApplicationContext())
                    AccessTokenManager.instance = AccessTokenManager(broadcastManager, w_2(2))
                }
            }
            return AccessTokenManager.instance
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        }

    /**
     * Returns a new list in the original order: named components are rebuilt with a RuleTask(11,
     * name, component) factory and all other fields copied, while unnamed ones pass through as
     * they are.
     */
    fun filterComponents(componentRegistrar: ComponentRegistrar): List<Component> {
        // The cast is unchecked, so an element of another type fails only when the loop reads it.
        @Suppress("UNCHECKED_CAST")
        val components = componentRegistrar.components as List<Component>

        val list = ArrayList<Component>()

        for (component in components) {
            val name = component.name

            if (name != null) {
                val newFactory = RuleTask(11, name, component)

                val recreatedComponent = Component(
                    name, component.providedInterfaces, component.dependencies, component.instantiation, component.type,
                    newFactory,
                    component.publishedEvents
                )

                list.add(recreatedComponent)
            } else {
                list.add(component)
            }
        }

        return list
    }

    fun removeAccessToken(accessToken: String) {
        synchronized(this) {
            // Tokens are masked only while logging them is not asked for.
            if (SdkConfig.isLoggingBehaviorEnabled(LoggingBehavior.INCLUDE_ACCESS_TOKENS)) return
            synchronized(this) {
                // Records the token in stringsToReplace with ACCESS_TOKEN_REMOVED as its
                // replacement.
                Logger.stringsToReplace[accessToken] = "ACCESS_TOKEN_REMOVED"
            }
        }
    }

}
