/*
 * An abstract base type for field elements, whose subclasses supply the arithmetic, also carries a
 * companion of static helpers. The companion covers host rewriting through a GSLB domain cache,
 * multiword modular inversion over Nat word arrays, and device and app lookups. It also covers
 * gateway request signing, AES file and string encryption, file deletion and Firebase credential
 * conversion. initGslb must run first, because it sets gslbManager, and every resolve helper
 * checks that field before reading the shared DomainCache. handleTimeOffset and buildSignature
 * share the "time_offset" entry of the "gateway_core" preferences: the first writes a
 * server-minus-local clock difference that the second adds to its timestamp. modInverse drives
 * inverseStep repeatedly, and the string and file encryption helpers all go through aesEncrypt and
 * aesDecrypt.
 */
package com.bumptech.glide

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import app.core.TaggedValue

import com.google.android.gms.internal.firebase_auth_api.VerifyAssertionRequest
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.GenericOAuthCredential
import com.google.firebase.auth.GithubAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TwitterAuthCredential
import com.google.gson.Gson
import com.transsion.infra.gateway.core.bean.GatewayResponse
import com.transsion.infra.gateway.core.bean.GatewaySignKey
import com.transsion.infra.gateway.core.bean.RequestBean
import com.transsion.infra.gateway.core.bean.TimeBean

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.math.BigInteger
import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.TimeZone

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.bouncycastle.math.ec.ECConstants
import org.bouncycastle.math.raw.Nat

/**
 * Subclasses provide the field arithmetic, zero, one and toBigInteger; isOdd, bitLength, isOne,
 * isZero and toString are all computed from the toBigInteger value, so each call builds a fresh
 * BigInteger.
 */
abstract class EcFieldHelper : ECConstants {

    companion object {

        @JvmField
        var sResponseField: Field? = null
        @JvmField
        var initialized: Boolean = false
        @JvmField
        var cachedClass: Class<*>? = null
        @JvmField
        var cachedClassLoaded: Boolean = false
        @JvmField
        var cachedField: Field? = null
        @JvmField
        var cachedFieldLoaded: Boolean = false
        @JvmField
        var cachedSecondField: Field? = null
        @JvmField
        var cachedSecondFieldLoaded: Boolean = false
        /**
         * Filled only by getAndroidId after a non-empty ANDROID_ID was read; while it stays null
         * or empty, every call queries Settings again.
         */
        @JvmField
        var cachedAndroidId: String? = null
        @JvmField
        var contextRef: WeakReference<*>? = null

        /**
         * Stays null until initGslb runs; resolveUrl, resolveUrlAsync and isUrlResolvable check it
         * first and give up when it is null. Marked volatile so a value set on one thread is seen
         * by callers on other threads.
         */
        @Volatile
        @JvmField
        var gslbManager: mb.GslbManager? = null
        /**
         * Application context saved by initGslb on every call, even when the domain list is empty.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Returns the url with its host swapped for the cached mapping. When no usable mapping
         * exists it returns the url itself if fallbackToUrl is set, or null otherwise. When the
         * SDK is not initialised or the url is empty, the url comes back unchanged whatever the
         * flag says.
         */
        @JvmStatic
        fun resolveUrl(url: String, fallbackToUrl: Boolean): String? {
            if (gslbManager == null) {
                mb.GslbUtils.logger.error("GslbSdk is not initialized")
                return url
            }

            if (TextUtils.isEmpty(url)) {
                mb.GslbUtils.logger.error("url is empty")
                return url
            }
            val host = mb.GslbUtils.getHost(url)
            // The cache instance is released right after the single lookup, so the lookup result
            // is all that is used afterwards.
            val cache = mb.DomainCache.getInstance()
            val mappedHost = cache.domains[host] as String?
            cache.release()
            if (mappedHost != null && mappedHost != "blank") {
                return url.replace(host, mappedHost)
            }
            // A null mapping means the host was never registered through initGslb, which is only
            // logged at level 5. A "blank" mapping falls through silently.
            if (mappedHost == null) {
                val logger = mb.GslbUtils.logger
                logger.log(logger.config.tag, 5, arrayOf<Any?>(host + " is not in init list "))
            }
            if (fallbackToUrl) {
                return url
            }
            return null
        }

        /**
         * The callback is only ever invoked for a host with a real mapping, and is never called on
         * the early returns. For a "blank" host the request is queued to the manager's handler,
         * and any later answer comes from code behind that handler.
         */
        @JvmStatic
        fun resolveUrlAsync(url: String, callback: vb.ResolveCallback?) {
            if (gslbManager == null) {
                mb.GslbUtils.logger.error("GslbSdk is not initialized")
                return
            }

            if (TextUtils.isEmpty(url)) {
                mb.GslbUtils.logger.error("url is empty")
                return
            }
            val host = mb.GslbUtils.getHost(url)
            val cache = mb.DomainCache.getInstance()
            val mappedHost = cache.domains[host] as String?
            cache.release()
            if (mappedHost == null) {
                val logger = mb.GslbUtils.logger
                logger.log(logger.config.tag, 5, arrayOf<Any?>(host + " this domain is not in init list "))
                return
            }
            if (mappedHost == "blank") {
                val manager = gslbManager!!
                val task = mb.GslbTask()
                task.url = url
                task.callback = callback
                // Same hand-off as initGslb: ensureStarted runs before the handler is used, then a
                // GslbTask carrying the url and callback is posted as message 101.
                manager.ensureStarted()
                val message = manager.handler.obtainMessage(101)
                message.obj = task
                manager.handler.sendMessage(message)
                return
            }
            // A known mapping is answered synchronously on the caller's thread with the rewritten
            // url.
            if (callback != null) {
                callback.onResolved(url.replace(host, mappedHost))
            }
        }

        /**
         * The separate null check is needed because resolveUrl hands back the unchanged url when
         * uninitialised, which would otherwise count as resolvable. With fallbackToUrl false, both
         * a missing and a "blank" mapping give null and so false.
         */
        @JvmStatic
        fun isUrlResolvable(url: String?): Boolean {
            if (gslbManager == null) {
                mb.GslbUtils.logger.error("GslbSdk is not initialized")
                return false
            }
            return url != null && !TextUtils.isEmpty(resolveUrl(url, false))
        }

        /**
         * Reads the raw value stored under key in the map; a missing or null entry yields
         * defValue.
         */
        @JvmStatic
        fun getPreferenceValue(
            config: i1.PreferencesMap,
            key: preferences.PreferenceKey<*>,
            defValue: Serializable?
        ): Any? {
            var value: Any? = config.values[key]
            // Byte arrays are copied so a caller that changes the returned array cannot alter the
            // array held in the map.
            if (value is ByteArray) {
                value = value.copyOf(value.size)
            }
            return value ?: defValue
        }

        // Halves u until it is odd, adjusting v by the modulus x so that the
        // relation between u and v is kept; returns the updated counter.
        @JvmStatic
        fun inverseStep(k: Int, len: Int, x: IntArray, u: IntArray, v: IntArray): Int {
            // k is the number of active words of u. len is the signed extra word that sits above
            // v, which Nat.addTo and Nat.subFrom carries are folded into. u must be non-zero, or
            // the whole-word loop below never ends.
            var k = k
            var len = len
            val bits = x.size
            var shiftCount = 0
            var first: Int
            while (true) {
                first = u[0]
                if (first != 0) {
                    break
                }
                // Shift u down by a whole word
                var idx = k
                var carry = 0
                // Walking from the top down moves each word one index lower and puts 0 in the top
                // word, i.e. divides u by 2^32.
                while (idx > 0) {
                    idx--
                    val next = u[idx]
                    u[idx] = carry
                    carry = next
                }
                shiftCount += 32
            }

            var trailingShiftCount = 0
            // Counts the trailing zero bits of the lowest non-zero word, e.g. first = 12 (binary
            // 1100) gives 2.
            while ((first and 1) == 0) {
                first = first ushr 1
                trailingShiftCount++
            }
            if (trailingShiftCount > 0) {
                var carry = 0
                while (k > 0) {
                    k--
                    val next = u[k]
                    // Kotlin masks shift counts to five bits, so shl -n acts as shl (32 - n). For
                    // n = 2 the two low bits of the next higher word land in the top two bits of
                    // this word.
                    u[k] = (carry shl -trailingShiftCount) or (next ushr trailingShiftCount)
                    carry = next
                }
                shiftCount += trailingShiftCount
            }

            // Shift v right as many steps
            for (step in 0 until shiftCount) {
                if ((v[0] and 1) != 0) {
                    len += if (len < 0) Nat.addTo(bits, x, v) else Nat.subFrom(bits, x, v)
                }
                // Starting the carry with len feeds len's low bit into the top bit of v, so len
                // behaves as the word above v during the shift.
                var carry = len
                var idx = bits
                while (idx > 0) {
                    idx--
                    val next = v[idx]
                    v[idx] = (carry shl 31) or (next ushr 1)
                    carry = next
                }
            }

            // Only len is returned, while u and v have been changed in place.
            return len
        }

        // Modular inverse of a modulo x (binary extended Euclid), written to out.
        @JvmStatic
        fun modInverse(x: IntArray, a: IntArray, out: IntArray) {
            // x is the odd modulus and a the value to invert, and out receives the inverse in the
            // range of x. All arrays hold x.size words.
            val bits = x.size
            // The check is on a, although the message names 'x'.
            if (Nat.isZero(bits, a)) {
                throw IllegalArgumentException("'x' cannot be 0")
            }
            // The inverse of 1 is 1, so a is copied unchanged.
            if (Nat.isOne(bits, a)) {
                System.arraycopy(a, 0, out, 0, bits)
                return
            }

            // Starts with u = a, v = 1, s = x and t = 0. The loop keeps a·v ≡ u and a·t ≡ s (mod
            // x), with len and mu as the signed extra words of v and t.
            val u = IntArray(bits); System.arraycopy(a, 0, u, 0, bits)
            val v = IntArray(bits); v[0] = 1
            var len = 0

            // u is made odd before the loop, because the subtraction steps rely on u and s both
            // being odd so that their difference is even.
            if ((1 and u[0]) == 0) len = inverseStep(bits, 0, x, u, v)

            if (Nat.isOne(bits, u)) {
                // A negative len means v stands for a negative value, so x is added once to bring
                // the result into range. Otherwise v is copied as is.
                if (len < 0) Nat.add(x.size, v, x, out) else System.arraycopy(v, 0, out, 0, x.size)
                return
            }

            val s = IntArray(bits)
            System.arraycopy(x, 0, s, 0, bits)
            val t = IntArray(bits)

            // uIndex is the count of words still in use and only shrinks, as long as both u and s
            // have a zero top word.
            var uIndex = bits
            var mu = 0

            while (true) {
                // Skip over leading zeros (0,0) pair
                val top = uIndex - 1
                if (u[top] == 0 && s[top] == 0) {
                    uIndex--
                    continue
                }

                // With both operands odd, u - s is even, so inverseStep can strip its trailing
                // zeros and halve v to match.
                if (Nat.gte(uIndex, u, s)) {
                    // u >= s, set u = u - s, and v = v - t
                    Nat.subFrom(uIndex, s, u)
                    // The borrow from v - t is combined with the earlier counters into v's new
                    // extra word before halving, which keeps the congruence for u.
                    len = inverseStep(uIndex, Nat.subFrom(bits, t, v) - mu + len, x, u, v)
                    if (Nat.isOne(uIndex, u)) {
                        if (len < 0) Nat.add(x.size, v, x, out) else System.arraycopy(v, 0, out, 0, x.size)
                        return
                    }
                    continue
                }

                // s > u, set s = s - u, and t = t - v
                Nat.subFrom(uIndex, u, s)
                mu = inverseStep(uIndex, Nat.subFrom(bits, v, t) - len + mu, x, s, t)
                if (Nat.isOne(uIndex, s)) {
                    // The loop only ends when u or s reaches 1; whichever side got there supplies
                    // the inverse.
                    if (mu < 0) Nat.add(x.size, t, x, out) else System.arraycopy(t, 0, out, 0, x.size)
                    return
                }
            }
        }

        /**
         * Blocks until the advertising ID service is bound, so it refuses to run on the main
         * thread. The id is returned in a TaggedValue tagged 2.
         */
        @JvmStatic
        fun getAdvertisingId(context: Context): TaggedValue {
            check(Looper.myLooper() != Looper.getMainLooper()) {
                "Cannot be called from the main thread"
            }
            // getPackageInfo throws NameNotFoundException when the Play Store package is missing,
            // so the method fails before any binding is attempted.
            context.packageManager.getPackageInfo("com.android.vending", 0)
            val waiter = app.apk.signing.ServiceWaiter(1)
            val intent = Intent("com.google.android.gms.ads.identifier.service.START")
            intent.setPackage("com.google.android.gms")
            if (context.bindService(
                    intent, waiter, Context.BIND_AUTO_CREATE
                )
            ) {
                try {
                    // Waits on the ServiceWaiter for the binder. A null result falls through to
                    // the IOException below.
                    val binder: IBinder? = waiter.awaitBinderTimed()
                    if (binder != null) {
                        val helper = f4.AdIdInterface(1)
                        helper.binder = binder
                        val id = helper.getId()
                        // The limit-ad-tracking flag is read, but its result is not used.
                        helper.isLimitAdTrackingEnabled()
                        return TaggedValue(2, id)
                    }
                } finally {
                    // The service is unbound in every case once binding succeeded, including when
                    // getId throws.
                    context.unbindService(waiter)
                }
            }
            // Reached when bindService returns false or no binder arrived.
            throw IOException("Google Play connection failed")
        }

        /**
         * Reads the stream into a chain of growing chunks and joins them once at the end, so data
         * is copied only once.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(input: com.google.firebase.messaging.LimitedInputStream): ByteArray {
            val buffers = ArrayDeque<ByteArray>(20)
            // highestOneBit(0) is 0, so this evaluates to min(8192, 128) = 128 bytes for the first
            // chunk.
            var capacity = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2))
            var totalRead = 0
            // 2147483639 is the overall byte cap; the last chunk is shortened so the total never
            // goes beyond it.
            while (totalRead < 2147483639) {
                val chunkSize = Math.min(capacity, 2147483639 - totalRead)
                val buf = ByteArray(chunkSize)
                buffers.add(buf)
                var offset = 0
                while (offset < chunkSize) {
                    val read = input.read(buf, offset, chunkSize - offset)
                    if (read == -1) {
                        // End of stream: only totalRead bytes are valid, e.g. 300 bytes read into
                        // chunks of 128 and 512 gives a 300-byte result.
                        return assembleBytes(buffers, totalRead)
                    }
                    offset += read
                    totalRead += read
                }
                // Chunks grow fourfold while under 4096 and double after that, e.g. 128, 512,
                // 2048, 8192, 16384; the Long product avoids Int overflow.
                val newCapacity = capacity.toLong() * (if (capacity < 4096) 4 else 2)
                capacity = if (newCapacity > Int.MAX_VALUE) {
                    Int.MAX_VALUE
                } else if (newCapacity < Int.MIN_VALUE) {
                    Int.MIN_VALUE
                } else {
                    newCapacity.toInt()
                }
            }
            // The cap was reached, so a single further byte means the data cannot fit in one
            // array.
            if (input.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return assembleBytes(buffers, 2147483639)
        }

        @JvmStatic
        fun assembleBytes(buffers: ArrayDeque<ByteArray>, length: Int): ByteArray {
            if (buffers.isEmpty()) {
                return ByteArray(0)
            }
            val firstBuffer = buffers.remove()

            // If the first buffer we read is the total size we'd need, just return it.
            if (firstBuffer.size == length) {
                return firstBuffer
            }
            // Example: chunks of 128 and 512 with length 300. copyOf keeps the first 128 bytes and
            // pads to 300, then 172 bytes come from the second chunk.
            var remaining = length - firstBuffer.size
            val result = firstBuffer.copyOf(length)
            while (remaining > 0) {
                val b = buffers.remove()
                val count = Math.min(remaining, b.size)
                System.arraycopy(b, 0, result, length - remaining, count)
                remaining -= count
            }
            return result
        }

        @JvmStatic
        fun getAppPackageName(context: Context): String {
            return try {
                context.packageName
            } catch (e: Exception) {
                fb.LogUtil.e(Log.getStackTraceString(e))
                ""
            }
        }

        @JvmStatic
        fun getVersionName(context: Context): String? {
            return try {
                val pm = context.applicationContext.packageManager
                val info = pm.getPackageInfo(getAppPackageName(context), 0)
                info.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                fb.LogUtil.e(Log.getStackTraceString(e))
                ""
            }
        }

        @JvmStatic
        fun getVersionCode(context: Context): Int {
            return try {
                val pm = context.applicationContext.packageManager
                val info = pm.getPackageInfo(getAppPackageName(context), 0)
                info.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                fb.LogUtil.e(Log.getStackTraceString(e))
                0
            }
        }

        @JvmStatic
        fun getProcessName(context: Context): String? {
            var processName: String? = null
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return Application.getProcessName()
                }
                try {
                    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val runningAppProcesses = am.runningAppProcesses
                    if (runningAppProcesses != null) {
                        // A missing or unmatched entry leaves processName null, which moves on to
                        // the reflective fallback.
                        for (info in runningAppProcesses) {
                            if (info.pid == android.os.Process.myPid()) {
                                processName = info.processName
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
                fb.LogUtil.e(Log.getStackTraceString(e))
                return null
            }
            if (TextUtils.isEmpty(processName)) {
                try {
                    val activityThreadClass =
                        Class.forName(
                            "android.app.ActivityThread", false,
                            Application::class.java.classLoader
                        )
                    val currentProcessName = activityThreadClass.getDeclaredMethod("currentProcessName")
                    currentProcessName.isAccessible = true
                    // A non-String or null result from the reflective call returns null, as does
                    // any Throwable from the lookup.
                    val result = currentProcessName.invoke(null) as? String ?: return null
                    processName = result
                } catch (e: Throwable) {
                    return null
                }
            }
            return processName
        }

        @JvmStatic
        fun getAndroidId(context: Context): String {
            val cached = cachedAndroidId
            if (!TextUtils.isEmpty(cached)) {
                return cached!!
            }

            try {
                val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                if (!TextUtils.isEmpty(androidId)) {
                    // Trims every leading and trailing char up to and including the space
                    // character, control characters included.
                    val trimmed = androidId.trim { it <= ' ' }
                    val digest = if (TextUtils.isEmpty(trimmed)) "" else IdDigest.digest(trimmed)
                    cachedAndroidId = digest
                    return digest
                }
            } catch (e: Exception) {
                fb.LogUtil.e(e.message)
            }
            return ""
        }

        @JvmStatic
        fun getSubscriberId(context: Context, slotId: Int): String {
            try {
                val tm = context.applicationContext.getSystemService(
                    Context.TELEPHONY_SERVICE
                ) as TelephonyManager
                val subscriberId = tm.javaClass.getMethod("getSubscriberId", Int::class.javaPrimitiveType)
                    .invoke(tm, slotId) as String?
                if (!TextUtils.isEmpty(subscriberId)) {
                    return IdDigest.digest(subscriberId!!)
                }
            } catch (e: Exception) {
                fb.LogUtil.e(e.message)
            }
            return ""
        }

        @JvmStatic
        fun getLaunchSource(activity: Activity?): Int {
            if (activity == null) {
                return 0
            }

            val intent = activity.intent ?: return 0
            if (intent.getBooleanExtra("Athena_push_call", false)) {
                return 3
            }

            // callingPackage is normally only set for activities started for a result, hence the
            // fallback to the intent's referrer extras.
            var referrer = activity.callingPackage ?: ""
            if (TextUtils.isEmpty(referrer)) {
                activity.intent?.let { callerIntent ->
                    var referrer_: Uri? = callerIntent.getParcelableExtra(Intent.EXTRA_REFERRER)
                    if (referrer_ == null) {
                        val referrer_name = callerIntent.getStringExtra(Intent.EXTRA_REFERRER_NAME)
                        referrer_ = if (!TextUtils.isEmpty(referrer_name)) Uri.parse(referrer_name) else activity.referrer
                    }
                    referrer = referrer_?.host ?: ""
                    if (TextUtils.isEmpty(referrer)) {
                        referrer = ""
                    }
                }
            }

            val pkg = activity.packageName
            if (!TextUtils.isEmpty(referrer) && referrer != pkg) {
                var home = ""
                val launch = Intent(Intent.ACTION_MAIN)
                launch.addCategory(Intent.CATEGORY_HOME)
                val pm = activity.packageManager
                if (pm != null) {
                    var resolve: ResolveInfo? = null
                    try {
                        // Resolves the default home activity. A result in the "android" package,
                        // which is the system chooser when no default is set, is not taken as a
                        // home app.
                        resolve = pm.resolveActivity(launch, 0)
                    } catch (e: Exception) {
                        fb.LogUtil.e(e.message)
                    }

                    if (resolve != null) {
                        val resolveActivity = resolve.activityInfo
                        if (resolveActivity != null) {
                            val launcherAppPkg = resolveActivity.packageName
                            if ("android" != launcherAppPkg && !TextUtils.isEmpty(launcherAppPkg)) {
                                home = launcherAppPkg
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(home)) {
                    // With a default home known, the answer is decided here and the full list
                    // below is not consulted.
                    return if (referrer == home) 1 else 2
                }

                if (!TextUtils.isEmpty(referrer)) {
                    val queryPm = activity.packageManager
                    if (queryPm != null) {
                        val mainIntent = Intent(Intent.ACTION_MAIN)
                        mainIntent.addCategory(Intent.CATEGORY_HOME)
                        var resolveInfoList: MutableList<ResolveInfo>? = null
                        try {
                            // When no default home app is known, every activity matching the home
                            // intent is checked, and any match counts as launched from home.
                            resolveInfoList = queryPm.queryIntentActivities(mainIntent, PackageManager.MATCH_DEFAULT_ONLY)
                        } catch (e: Exception) {
                            fb.LogUtil.e(e.message)
                        }

                        if (resolveInfoList != null) {
                            for (info in resolveInfoList) {
                                val actInfo = info.activityInfo ?: continue
                                if (referrer == actInfo.packageName) {
                                    return 1
                                }
                            }
                        }
                    }
                }

                return 2
            }

            return 1
        }

        @JvmStatic
        fun getSerialNumber(): String {
            var serialNumber: String? = ""

            // get device serial number by api
            try {
                serialNumber = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Build.getSerial throws SecurityException without the phone-state permission;
                    // that is swallowed and the property fallback is used.
                    Build.getSerial()
                } else {
                    Build.SERIAL
                }
            } catch (ex: Exception) {
                // ignore error
            }

            // get device serial number by class
            try {
                // An empty value or the literal "unknown" triggers the SystemProperties lookup.
                if (TextUtils.isEmpty(serialNumber) || "unknown" == serialNumber) {
                    val cls = Class.forName("android.os.SystemProperties")
                    serialNumber = cls.getMethod("get", String::class.java).invoke(cls, "ro.serialno") as String?
                }
            } catch (ex: Exception) {
                fb.LogUtil.e(ex.message)
            }

            return if (!TextUtils.isEmpty(serialNumber)) {
                IdDigest.digest(serialNumber!!)
            } else {
                ""
            }
        }

        @JvmStatic
        fun getImei(context: Context, slotId: Int): String {
            try {
                val tm = context.applicationContext.getSystemService(
                    Context.TELEPHONY_SERVICE
                ) as TelephonyManager
                var imei = tm.javaClass.getMethod("getImei", Int::class.javaPrimitiveType).invoke(
                    tm, slotId
                ) as String?
                if (TextUtils.isEmpty(imei)) {
                    imei = tm.javaClass.getMethod(
                        "getDeviceId", Int::class.javaPrimitiveType
                    ).invoke(tm, slotId) as String?
                }
                if (!TextUtils.isEmpty(imei)) {
                    return IdDigest.digest(imei!!)
                }
            } catch (e: Exception) {
            }
            return ""
        }

        @JvmStatic
        fun getSimOperatorPrefix(context: Context): String {
            var simOperator: String? = ""
            try {
                val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                simOperator = if (manager != null) manager.simOperator else ""
            } catch (e: Exception) {
                simOperator = ""
            }
            if (TextUtils.isEmpty(simOperator) || simOperator!!.length < 3) {
                return ""
            }

            return simOperator.substring(0, 3)
        }

        @JvmStatic
        fun getInstallerPackage(context: Context): String? {
            try {
                return context.packageManager.getInstallerPackageName(getAppPackageName(context))
            } catch (e: Exception) {
                fb.LogUtil.e(e.message)
            }
            return ""
        }

        @JvmStatic
        fun getGmtOffset(): String {
            try {
                // rawOffset leaves daylight saving out. Example: -12600000 ms is -210 minutes,
                // which becomes sign '-', hours "03" and minutes "30", giving "GMT-03:30".
                var offsetMinutes = TimeZone.getDefault().rawOffset / 60000
                val sign: Char
                if (offsetMinutes < 0) {
                    offsetMinutes = -offsetMinutes
                    sign = '-'
                } else {
                    sign = '+'
                }
                val builder = StringBuilder(9)
                builder.append("GMT")
                builder.append(sign)
                val hours = (offsetMinutes / 60).toString()
                // Hours and minutes are left-padded with zeros to two digits.
                for (i in 0 until 2 - hours.length) {
                    builder.append('0')
                }
                builder.append(hours)
                builder.append(':')
                val minutes = (offsetMinutes % 60).toString()
                for (i in 0 until 2 - minutes.length) {
                    builder.append('0')
                }
                return builder.append(minutes).toString()
            } catch (e: Throwable) {
                fb.LogUtil.e(Log.getStackTraceString(e))
                return ""
            }
        }

        @JvmStatic
        fun md5(s: String): String {
            try {
                val md = MessageDigest.getInstance("MD5")
                md.update(s.toByteArray(Charset.defaultCharset()))
                val byteArray = md.digest()
                val md5StrBuff = StringBuilder()
                for (i in byteArray.indices) {
                    // Each byte is masked to 0..255 and padded to two hex digits, e.g. 0x0A
                    // becomes "0a".
                    if (Integer.toHexString(0xFF and byteArray[i].toInt()).length == 1) md5StrBuff.append("0")
                        .append(Integer.toHexString(0xFF and byteArray[i].toInt())) else md5StrBuff.append(
                        Integer.toHexString(0xFF and byteArray[i].toInt())
                    )
                }
                return md5StrBuff.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return ""
        }

        @JvmStatic
        fun handleTimeOffset(code: Int, response: String?, key: GatewaySignKey?): Boolean {
            if (code == 200 || TextUtils.isEmpty(response)) return false
            val offset: Long
            val sp: SharedPreferences
            try {
                val logger = qb.GatewayLog.logger
                logger.debug("response$response")
                val gatewayResponse = Gson().fromJson(response, GatewayResponse::class.java)
                if ("GW.4410" != gatewayResponse.errorCode) return false
                logger.debug("verify sign failed, retrying update time")
                //解密
                val timeDecrypted: String =
                    reader.ParcelReader.decrypt(gatewayResponse.errorMsg, key!!.key)
                val timeBean = Gson().fromJson(timeDecrypted, TimeBean::class.java)
                if (timeBean.time <= 0L) return false
                val prefs = qb.GatewayPrefs.getInstance(android.support.v4.media.session.RuntimeHelper.getAppContext())
                // offset = server time minus local time, e.g. a server time of 1000000 with a
                // local time of 999000 stores 1000.
                offset = timeBean.time - System.currentTimeMillis()
                // With no context or no preferences this returns true even though nothing is
                // written.
                val context = prefs.context ?: return true
                // The shared preferences are opened lazily and kept on the GatewayPrefs singleton;
                // a failure to open them leaves the field null.
                if (prefs.preferences == null) {
                    var sharedPreferences: SharedPreferences?
                    try {
                        sharedPreferences = context.getSharedPreferences("gateway_core", Context.MODE_PRIVATE)
                        prefs.preferences = sharedPreferences
                    } catch (e: Exception) {
                        sharedPreferences = null
                    }
                    prefs.preferences = sharedPreferences
                }
                sp = prefs.preferences ?: return true
            } catch (e: Exception) {
                val logger = qb.GatewayLog.logger
                logger.log(logger.config.tag, 6, arrayOf<Any?>(e))
                return false
            }
            try {
                // apply writes asynchronously, and any failure here is ignored while true is still
                // returned.
                sp.edit().putLong("time_offset", offset).apply()
            } catch (ignored: Exception) {
            }
            return true
        }

        @JvmStatic
        fun buildSignature(requestBean: RequestBean): String? {
            val logger = qb.GatewayLog.logger
            logger.debug("requestBean" + requestBean.toString())
            if (requestBean.method == null) {
                logger.debug("request method is null")
                return null
            }
            if (TextUtils.isEmpty(requestBean.url)) {
                logger.debug("request url is null")
                return null
            }
            if (requestBean.key == null) {
                logger.debug("request key is null")
                return null
            }
            if (requestBean.key!!.key == null) {
                logger.debug("request key is null")
                return null
            }
            val prefs = qb.GatewayPrefs.getInstance(android.support.v4.media.session.RuntimeHelper.getAppContext())
            val context = prefs.context
            // The offset is -1 when GatewayPrefs has no context, and 0 when no offset has been
            // stored yet.
            var timeOffset = -1L
            if (context != null) {
                if (prefs.preferences == null) {
                    var sharedPreferences: SharedPreferences?
                    try {
                        sharedPreferences = context.getSharedPreferences("gateway_core", Context.MODE_PRIVATE)
                        prefs.preferences = sharedPreferences
                    } catch (e: Exception) {
                        sharedPreferences = null
                    }
                    prefs.preferences = sharedPreferences
                }
                val sp = prefs.preferences
                if (sp != null) {
                    try {
                        timeOffset = sp.getLong("time_offset", 0L)
                    } catch (e: Exception) {
                    }
                }
            }
            // Example: a stored offset of 1000 with a local time of 1005000 gives a timestamp of
            // 1006000.
            val timestamp = timeOffset + System.currentTimeMillis()
            val keyBase64 = requestBean.key!!.key
            val method = requestBean.method
            val accept = requestBean.accept
            val contentType = requestBean.contentType
            val url = requestBean.url
            val body = requestBean.body
            val algorithm = requestBean.key!!.algorithm
            val tempSignBuff = StringBuilder()
            var bodyLength: Long = 0
            var bodyContent = ""
            if (!TextUtils.isEmpty(body)) {
                try {
                    bodyLength = body!!.length.toLong()
                    // Bodies over 102400 chars are hashed from their first 102400 chars only,
                    // while bodyLength still records the full length.
                    bodyContent = if (body.length > 100 * 1024) {
                        md5(body.substring(0, 100 * 1024))
                    } else {
                        md5(body)
                    }
                } catch (e: Exception) {
                    val errorLogger = qb.GatewayLog.logger
                    errorLogger.log(errorLogger.config.tag, 6, arrayOf<Any?>("generateContent exception" + e.toString()))
                    bodyContent = ""
                }
            } else {
                qb.GatewayLog.logger.debug("request body is null")
            }
            // The canonical form is the upper-cased method, accept, content type, body length
            // (empty when 0), timestamp and body MD5, each followed by a newline, then the path
            // with the sorted query.
            tempSignBuff.append(method!!.uppercase(Locale.getDefault()))
                .append("\n")
                .append(accept ?: "")
                .append("\n")
                .append(contentType ?: "")
                .append("\n")
                .append(if (bodyLength == 0L) "" else bodyLength)
                .append("\n")
                .append(timestamp)
                .append("\n")
                .append(if (TextUtils.isEmpty(bodyContent)) "" else bodyContent)
                .append("\n")
            // real clear url without encode
            val realUrl = StringBuilder()
            try {
                // Only the path and query of the url are signed; the scheme and host are left out.
                val uri = URI(url)
                realUrl.append(uri.path)
                if (!TextUtils.isEmpty(uri.query)) {
                    val query = uri.query
                    val querys: MutableMap<String, String> = HashMap()
                    for (pair in query.split("&".toRegex()).dropLastWhile { it.isEmpty() }) {
                        // A pair without "=" gives idx -1, so substring throws and that pair is
                        // skipped. Keys and values are URL-decoded, and a repeated key keeps its
                        // last value.
                        val idx = pair.indexOf("=")
                        try {
                            querys[URLDecoder.decode(pair.substring(0, idx), "UTF-8")] =
                                URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    var param: String? = null
                    try {
                        val valuePairs: MutableList<Map.Entry<String?, String?>> = ArrayList(querys.entries)
                        // The decoded pairs are ordered by IndexedComparator(9) before being
                        // re-joined, so the signed query does not depend on the original order.
                        Collections.sort(valuePairs, a0.IndexedComparator(9))
                        val valuePairBuff = StringBuilder()
                        for (entry in valuePairs) {
                            // Entries with an empty name are left out of the signed query.
                            if ("" == entry.key) continue
                            val key = entry.key
                            val value = entry.value
                            valuePairBuff.append(key)
                                .append("=")
                                .append(value)
                                .append("&")
                        }
                        // Drops the trailing "&" left by the join loop.
                        if (valuePairBuff.isNotEmpty()) {
                            valuePairBuff.deleteCharAt(valuePairBuff.length - 1)
                        }
                        param = valuePairBuff.toString()
                    } catch (e: Exception) {
                    }
                    if (!TextUtils.isEmpty(param)) {
                        realUrl.append("?").append(param)
                    }
                }
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
            tempSignBuff.append(realUrl.toString())
            qb.GatewayLog.logger.debug(tempSignBuff.toString())
            val signContent = tempSignBuff.toString()
            var signature = ""
            try {
                // The key's algorithm name selects both the Mac and the SecretKeySpec. The key
                // text is Base64 without line wrapping.
                val mac = Mac.getInstance(algorithm.name)
                mac.init(
                    SecretKeySpec(
                        Base64.decode(keyBase64, Base64.NO_WRAP), algorithm.name
                    )
                )
                val signData = mac.doFinal(signContent.toByteArray(Charset.forName("UTF-8")))
                signature = Base64.encodeToString(signData, Base64.NO_WRAP)
            } catch (e: Exception) {
                e.printStackTrace()
                val errorLogger = qb.GatewayLog.logger
                errorLogger.log(errorLogger.config.tag, 6, arrayOf<Any?>(e))
            }
            // If the HMAC step failed, signature stays "" and the header is still returned with
            // the timestamp and key version.
            val signValue = "$timestamp|${requestBean.key!!.keyVersion}|$signature"
            qb.GatewayLog.logger.debug("x-tr-signature: $signValue")
            return signValue
        }

        @JvmStatic
        @Throws(
            UnsupportedEncodingException::class, InvalidAlgorithmParameterException::class,
            InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class,
            IllegalBlockSizeException::class, NoSuchPaddingException::class
        )
        /**
         * AES/CBC/PKCS5Padding with the IV from CryptoConstants, applied to the UTF-8 bytes of
         * content. A key that is not a valid AES length fails in cipher.init.
         */
        fun aesEncrypt(content: String, key: ByteArray): ByteArray {
            val secretKey = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val iv = IvParameterSpec(ya.CryptoConstants.iv)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)
            try {
                return cipher.doFinal(content.toByteArray(charset("UTF-8")))
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }

        @JvmStatic
        @Throws(
            InvalidAlgorithmParameterException::class, InvalidKeyException::class,
            NoSuchAlgorithmException::class, BadPaddingException::class,
            IllegalBlockSizeException::class, NoSuchPaddingException::class
        )
        /**
         * Reverses aesEncrypt with the same IV and padding. A wrong key usually shows up as
         * BadPaddingException, which is logged and rethrown.
         */
        fun aesDecrypt(key: ByteArray, content: ByteArray): ByteArray {
            val secretKey = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val iv = IvParameterSpec(ya.CryptoConstants.iv)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
            try {
                return cipher.doFinal(content)
            } catch (e: Exception) {
                fb.LogUtil.e(Log.getStackTraceString(e))
                throw e
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun writeEncryptedFile(file: File, content: String, key: ByteArray) {
            var fos: FileOutputStream? = null
            try {
                val bytePost = aesEncrypt(content, key)
                // PKCS5 padding always yields at least one block, so this guard only fires on an
                // unexpected empty result.
                if (bytePost.isEmpty()) {
                    throw Exception(
                        "encode failed p = " + android.support.v4.media.session.RuntimeHelper.describeBytes(key) +
                            ", m = " + content.length
                    )
                }
                if (!file.exists()) {
                    if (!file.createNewFile()) {
                        throw IOException("createNewFile failed")
                    } else {
                        fos = FileOutputStream(file)
                    }
                } else {
                    fos = FileOutputStream(file)
                }
                fos.write(bytePost)
                fos.flush()
            } catch (e: Exception) {
                fb.LogUtil.e(Log.getStackTraceString(e))
                throw e
            } finally {
                try {
                    fos?.close()
                } catch (ignored: IOException) {
                }
            }
        }

        @JvmStatic
        @Throws(
            IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
            NoSuchAlgorithmException::class, BadPaddingException::class,
            IllegalBlockSizeException::class, NoSuchPaddingException::class
        )
        /**
         * Reads the whole file and decrypts it with aesDecrypt. A missing path, a directory or an
         * empty file gives "", while read and decrypt failures are logged and rethrown.
         */
        fun readDecryptedFile(file: File, key: ByteArray): String {
            if (!file.exists() || !file.isFile) {
                return ""
            }

            var fis: FileInputStream? = null
            var bos: ByteArrayOutputStream? = null
            return try {
                fis = FileInputStream(file)
                bos = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var len: Int
                while (fis.read(buffer).also { len = it } != -1) {
                    bos.write(buffer, 0, len)
                }
                val byteContent = bos.toByteArray()
                if (byteContent.isEmpty()) return ""

                // The plaintext is decoded with the default charset, while aesEncrypt encoded it
                // as UTF-8.
                String(aesDecrypt(key, byteContent), Charset.defaultCharset())
            } catch (e: Exception) {
                fb.LogUtil.e(Log.getStackTraceString(e))
                throw e
            } finally {
                try {
                    fis?.close()
                } catch (e: IOException) {
                    fb.LogUtil.e(e.message)
                }
                try {
                    bos?.close()
                } catch (e: IOException) {
                    fb.LogUtil.e(e.message)
                }
            }
        }

        @JvmStatic
        fun deleteFilesRecursively(context: Context, file: File) {
            if (file.exists() && file.isDirectory && file.listFiles() != null) {
                for (child in file.listFiles()) {
                    if (child.isFile) {
                        deleteFile(context, child)
                    } else if (child.isDirectory) {
                        deleteDirectory(context, child.path)
                    }
                }
            }
        }

        @JvmStatic
        fun deleteDirectory(context: Context, path: String) {
            val dir = File(path)
            deleteFilesRecursively(context, dir)
            // The directory is only removed once it is empty; a child that could not be deleted
            // keeps it in place.
            if (dir.isDirectory && (dir.listFiles() == null || dir.listFiles().isEmpty())) {
                dir.delete()
            }
        }

        @JvmStatic
        fun collectFiles(path: String?, list: ArrayList<File>, keyword: String?) {
            if (path != null) {
                val dir = File(path)
                if (dir.isDirectory) {
                    val files = dir.listFiles()
                    if (files != null) {
                        for (child in files) {
                            if (child.isDirectory) {
                                collectFiles(child.absolutePath, list, keyword)
                            } else if (keyword == null) {
                                list.add(child)
                            } else if (child.name.contains(keyword)) {
                                list.add(child)
                            }
                        }
                    }
                }
            }
        }

        // Files outside the app's files dir are locked before being renamed and deleted.
        @JvmStatic
        fun deleteFile(context: Context, file: File): Boolean {
            // The path test is a substring match on the parent path, so nested folders under
            // filesDir also take this unlocked branch.
            if (file.parent.contains(context.filesDir.path)) {
                // The file is renamed to the current millisecond timestamp in the same folder
                // before deletion. The rename result is not checked, and a failed rename leaves
                // the delete to return false.
                val renamed = File(file.parent + File.separator + System.currentTimeMillis())
                file.renameTo(renamed)
                return renamed.delete()
            }
            var raf: RandomAccessFile? = null
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                raf = RandomAccessFile(file.path, "rw")
                channel = raf.channel
                // channel.lock blocks until an exclusive lock is obtained. Opening in "rw" mode
                // fails for unwritable files, and that failure returns false.
                lock = channel.lock()
                val renamed = File(file.parent + File.separator + System.currentTimeMillis())
                file.renameTo(renamed)
                return renamed.delete()
            } catch (e: Exception) {
                return false
            } finally {
                // Lock, channel and file are released in that order after the delete, each with
                // its own catch so one failure does not skip the rest.
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                if (raf != null) {
                    try {
                        raf.close()
                    } catch (ignored: IOException) {
                    }
                }
            }
        }

        @JvmStatic
        fun encryptString(s: String, driverKey: ByteArray?): String? {
            return try {
                if (driverKey == null) {
                    fb.LogUtil.e("encryptEventData password is null")
                    return null
                }
                String(
                    Base64.encode(aesEncrypt(s, driverKey), Base64.NO_WRAP), Charset.defaultCharset()
                )
            } catch (e: Exception) {
                fb.LogUtil.e(Log.getStackTraceString(e))
                null
            }
        }

        @JvmStatic
        fun decryptString(s: String, driverKey: ByteArray?): String? {
            return try {
                if (driverKey == null) {
                    fb.LogUtil.e("decryptEventData password is null")
                    return null
                }
                String(
                    aesDecrypt(driverKey, Base64.decode(s, Base64.NO_WRAP)), Charset.defaultCharset()
                )
            } catch (e: Exception) {
                fb.LogUtil.e(Log.getStackTraceString(e))
                null
            }
        }

        @JvmStatic
        fun immutableListOf(vararg os: Any?): List<Any?> {
            return java.util.List.of(*os)
        }

        @JvmStatic
        fun initGslb(
            context: Context,
            domainList: Array<String>,
            fetchListener: mb.InitListener?
        ) {
            appContext = context.applicationContext
            // Double-checked creation: the unlocked test skips the lock on later calls, and the
            // test inside the lock stops two threads from each building a manager.
            if (gslbManager == null) {
                if (mb.GslbManager.instance == null) {
                    synchronized(mb.GslbManager::class.java) {
                        if (mb.GslbManager.instance == null) {
                            mb.GslbManager.instance = mb.GslbManager()
                        }
                    }
                }
                gslbManager = mb.GslbManager.instance
            }
            // The fetch is posted to the manager's handler as message 101 after ensureStarted, so
            // this call returns before any domains are fetched.
            if (domainList.isNotEmpty()) {
                val manager = gslbManager!!
                val task = mb.GslbTask()
                task.domains = domainList
                task.listener = fetchListener
                manager.ensureStarted()
                val message = manager.handler.obtainMessage(101)
                message.obj = task
                manager.handler.sendMessage(message)
                return
            }
            // An empty list still sets up the manager but queues nothing, so every registered host
            // lookup keeps missing.
            Log.e("GslbSdk", "Init with invalid domains")
        }

        @JvmStatic
        fun convertCredential(credential: AuthCredential, tenantId: String?): VerifyAssertionRequest {
            return when (credential) {
                is GoogleAuthCredential -> VerifyAssertionRequest(
                    credential.idToken, credential.accessToken, "google.com",
                    null, null, null, tenantId, null, null
                )
                is FacebookAuthCredential -> VerifyAssertionRequest(
                    null, credential.accessToken, "facebook.com",
                    null, null, null, tenantId, null, null
                )
                is TwitterAuthCredential -> VerifyAssertionRequest(
                    null, credential.token, "twitter.com",
                    null, credential.secret, null, tenantId, null, null
                )
                is GithubAuthCredential -> VerifyAssertionRequest(
                    null, credential.token, "github.com",
                    null, null, null, tenantId, null, null
                )
                is PlayGamesAuthCredential -> VerifyAssertionRequest(
                    null, null, "playgames.google.com",
                    null, null, credential.serverAuthCode, tenantId, null, null
                )
                is GenericOAuthCredential -> {
                    // A generic OAuth credential that already carries a prepared request returns
                    // it unchanged, so tenantId is not applied to it.
                    credential.webSignInCredential
                        ?: VerifyAssertionRequest(
                            credential.idToken, credential.accessToken, credential.provider,
                            null, credential.secret, null, tenantId, credential.pendingToken, credential.rawNonce
                        )
                }
                else -> throw IllegalArgumentException("Unsupported credential type.")
            }
        }
    }

    abstract fun getFieldSize(): Int

    abstract fun add(element2: EcFieldHelper): EcFieldHelper

    abstract fun subtract(element2: EcFieldHelper): EcFieldHelper

    abstract fun multiply(element2: EcFieldHelper): EcFieldHelper

    abstract fun divideBy(element2: EcFieldHelper): EcFieldHelper

    abstract fun negate(): EcFieldHelper

    abstract fun square(): EcFieldHelper

    abstract fun invert(): EcFieldHelper

    /**
     * Computes this·x1 + x2·x3 from the subclass's multiply and add.
     */
    fun addMultiplied(x1: EcFieldHelper, x2: EcFieldHelper, x3: EcFieldHelper): EcFieldHelper {
        return this.multiply(x1).add(x2.multiply(x3))
    }

    /**
     * Computes this·x1 − x2·x3.
     */
    fun subtractMultiplied(x1: EcFieldHelper, x2: EcFieldHelper, x3: EcFieldHelper): EcFieldHelper {
        return this.multiply(x1).subtract(x2.multiply(x3))
    }

    /**
     * Always 12, so toString always takes the hexadecimal branch.
     */
    val kind: Int get() = 12

    /**
     * Computes 0 − x·y using the subclass's zero.
     */
    fun negatedProduct(x: EcFieldHelper, y: EcFieldHelper): EcFieldHelper {
        return getZero().subtract(x.multiply(y))
    }

    /**
     * Convert this to [BigInteger]
     */
    abstract fun toBigInteger(): BigInteger

    abstract fun getZero(): EcFieldHelper

    abstract fun getOne(): EcFieldHelper

    /**
     * Prints the element's BigInteger value in lower-case hex without a prefix, e.g. 255 prints as
     * "ff".
     */
    override fun toString(): String {
        return when (this.kind) {
            12 -> toBigInteger().toString(16)
            else -> super.toString()
        }
    }

    /**
     * True when bit 0 of the BigInteger value is set.
     */
    fun isOdd(): Boolean {
        return toBigInteger().testBit(0)
    }

    fun bitLength(): Int {
        return toBigInteger().bitLength()
    }

    /**
     * Among non-negative values, bitLength is 1 only for the value 1.
     */
    fun isOne(): Boolean {
        return bitLength() == 1
    }

    /**
     * signum is 0 only for a zero value.
     */
    fun isZero(): Boolean {
        return toBigInteger().signum() == 0
    }
}
