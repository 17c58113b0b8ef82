/*
 * Robolectric tests for the static helpers on EcFieldHelper. Each test sets up Android state
 * through Robolectric shadows, such as process name, installed packages, bound services, settings,
 * telephony, time zone and files, then asserts on what the helper returns. The tests cover host
 * mapping, 128-bit modular inversion, device ids, request signing and encrypted storage. The
 * private Fp class subclasses EcFieldHelper as arithmetic modulo 11, so the field-element helpers
 * can be traced on small numbers.
 */
package com.bumptech.glide

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import com.google.android.gms.internal.firebase_auth_api.VerifyAssertionRequest
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.GenericOAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.messaging.LimitedInputStream
import com.transsion.infra.gateway.core.bean.GatewaySignKey
import com.transsion.infra.gateway.core.bean.RequestBean
import java.io.File
import java.math.BigInteger
import java.net.InetAddress
import java.nio.file.Files
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.math.raw.Nat
import org.json.JSONObject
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EcFieldHelperTest {
    /**
     * The Robolectric application, shared by every test in this class for the package manager,
     * settings, preferences and files.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun processNameInTheMainAndASecondProcess() {
        assertEquals(context.packageName, EcFieldHelper.getProcessName(context))
        // Changing the shadow's process name after the first call still changes the answer, so the
        // name is read at call time.
        ShadowApplication.setProcessName(context.packageName + ":push")
        assertEquals(context.packageName + ":push", EcFieldHelper.getProcessName(context))
    }

    @Test
    fun gslbMapsListedHostsOnly() {
        // Before initGslb maps anything, a URL comes back unchanged with false; after init, an
        // unmapped host with false gives null instead.
        assertEquals("http://localhost/a", EcFieldHelper.resolveUrl("http://localhost/a", false))
        val ready = CountDownLatch(1)
        // The listener counts the latch down when setup completes, and the bounded wait below
        // keeps the later assertions from running before the mapping exists.
        EcFieldHelper.initGslb(context, arrayOf("localhost"), mb.InitListener { ready.countDown() })
        assertTrue(ready.await(10, TimeUnit.SECONDS))
        val address = InetAddress.getByName("localhost").hostAddress
        // Only the host is replaced by the resolved address, and the scheme and the path /a are
        // kept.
        assertEquals("http://$address/a", EcFieldHelper.resolveUrl("http://localhost/a", false))
        assertNull(EcFieldHelper.resolveUrl("http://unknown.test/a", false))
        // The boolean decides the unmapped case: false gives null, while true returns the URL as
        // passed.
        assertEquals("http://unknown.test/a", EcFieldHelper.resolveUrl("http://unknown.test/a", true))
        assertTrue(EcFieldHelper.isUrlResolvable("http://localhost/a"))
        val answers = ArrayList<String>()
        EcFieldHelper.resolveUrlAsync("http://localhost/b") { answers.add(it) }
        EcFieldHelper.resolveUrlAsync("http://unknown.test/b") { answers.add(it) }
        // By this point only the mapped host has called back, with no wait needed, and the unknown
        // host has added nothing.
        assertEquals(listOf("http://$address/b"), answers)
        val cache = mb.DomainCache.getInstance()
        // After the cached entry is overwritten with "blank" and the cache is released, the next
        // answer is still the real address but may arrive later, so a latch waits for it.
        cache.domains["localhost"] = "blank"
        cache.release()
        val resolved = CountDownLatch(1)
        EcFieldHelper.resolveUrlAsync("http://localhost/c") { answers.add(it); resolved.countDown() }
        assertTrue(resolved.await(10, TimeUnit.SECONDS))
        assertEquals("http://$address/c", answers[1])
    }

    @Test
    fun modularInverseMultipliesBackToOne() {
        // 2^127 − 1 is prime, so every nonzero value below it has an inverse;
        // Nat.fromBigInteger(128, ...) lays a value out as four 32-bit ints, which is why out has
        // four slots.
        val p = BigInteger.ONE.shiftLeft(127).subtract(BigInteger.ONE)
        for (x in listOf(BigInteger("123456789012345678901234567890"), BigInteger.valueOf(1L shl 40), BigInteger.ONE)) {
            val out = IntArray(4)
            EcFieldHelper.modInverse(Nat.fromBigInteger(128, p), Nat.fromBigInteger(128, x), out)
            // x times the returned inverse, reduced mod p, must equal 1; for x = 1 the inverse is
            // 1 itself.
            assertEquals(BigInteger.ONE, x.multiply(Nat.toBigInteger(4, out)).mod(p))
        }
        // An all-zero operand has no inverse and is expected to throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { EcFieldHelper.modInverse(Nat.fromBigInteger(128, p), IntArray(4), IntArray(4)) }
    }

    @Test
    fun advertisingIdFromThePlayServicesBinder() {
        // With no package named com.android.vending installed, the call is expected to fail with
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { EcFieldHelper.getAdvertisingId(context) }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        // This fake service enforces the interface token, then answers code 1 with the id string
        // and every other code with the int 1.
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                reply!!.writeNoException()
                if (code == 1) reply.writeString("ad-id") else reply.writeInt(1)
                return true
            }
        }
        val intent = Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms")
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName("com.google.android.gms", "AdId"), service)
        // The call runs on its own thread because the service connection is delivered through the
        // main looper, which only the loop below advances in 10 ms steps until the task is done.
        val result = FutureTask { EcFieldHelper.getAdvertisingId(context) }
        Thread(result).start()
        while (!result.isDone) shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
        assertEquals("ad-id", result.get().value)
    }

    @Test
    fun streamsPackageFactsAndDeviceIds() {
        // Values 0 to 9999 cast to byte wrap every 256; the limited stream stops at 9000, so only
        // the first 9000 bytes are expected.
        val bytes = ByteArray(10000) { it.toByte() }
        assertArrayEquals(bytes.copyOf(9000), EcFieldHelper.readAllBytes(LimitedInputStream(bytes.inputStream(), 9000)))
        assertEquals("1.0", EcFieldHelper.getVersionName(context))
        assertEquals(1, EcFieldHelper.getVersionCode(context))
        context.packageManager.setInstallerPackageName(context.packageName, "com.android.vending")
        assertEquals("com.android.vending", EcFieldHelper.getInstallerPackage(context))
        // The stored value has surrounding spaces, yet the expected result is the digest of the
        // trimmed text.
        Settings.Secure.putString(context.contentResolver, "android_id", " 9774d56d ")
        assertEquals(IdDigest.digest("9774d56d"), EcFieldHelper.getAndroidId(context))
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        val telephony = context.getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setImei(0, "356938035643809")
        // READ_PHONE_STATE is granted before the read, and the slot-0 IMEI comes back through the
        // same IdDigest.digest as the other ids.
        assertEquals(IdDigest.digest("356938035643809"), EcFieldHelper.getImei(context, 0))
        ShadowBuild.setSerial("R58M")
        assertEquals(IdDigest.digest("R58M"), EcFieldHelper.getSerialNumber())
        shadowOf(telephony).setSimOperator("46001")
        // Only the first three characters of the operator string are kept, so "46001" gives "460".
        assertEquals("460", EcFieldHelper.getSimOperatorPrefix(context))
        val zone = TimeZone.getDefault()
        // The default zone is swapped and then restored so that later tests keep the JVM zone; a
        // zone of minus three and a half hours must come back as "GMT-03:30".
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:30"))
        assertEquals("GMT-03:30", EcFieldHelper.getGmtOffset())
        TimeZone.setDefault(zone)
        // md5 returns a lowercase hex digest of the string.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EcFieldHelper.md5("abc"))
    }

    @Test
    fun launchSourceFromTheIntentAndReferrer() {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        // Registers com.launcher as the default home activity, so that a referrer naming it can be
        // told apart from the referrer of any other app.
        shadowOf(context.packageManager).addResolveInfoForIntent(home, ResolveInfo().apply { isDefault = true; activityInfo = ActivityInfo().apply { packageName = "com.launcher"; name = "Home" } })
        fun source(intent: Intent) = EcFieldHelper.getLaunchSource(Robolectric.buildActivity(Activity::class.java, intent).get())
        // A null activity gives 0 without reading any intent.
        assertEquals(0, EcFieldHelper.getLaunchSource(null))
        assertEquals(3, source(Intent().putExtra("Athena_push_call", true)))
        // A referrer naming this app and a referrer naming the home launcher both give 1, while
        // the other app below gives 2.
        assertEquals(1, source(Intent().putExtra(Intent.EXTRA_REFERRER_NAME, "android-app://" + context.packageName)))
        assertEquals(1, source(Intent().putExtra(Intent.EXTRA_REFERRER_NAME, "android-app://com.launcher")))
        // This case passes the referrer as a Uri in EXTRA_REFERRER instead of a name in
        // EXTRA_REFERRER_NAME.
        assertEquals(2, source(Intent().putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.other.app"))))
    }

    @Test
    fun gatewayClockSkewAndSignature() {
        // One 16-byte key serves as both the AES key for the error message and the HMAC key, and
        // it is stored base64 encoded in the GatewaySignKey.
        val secret = ByteArray(16) { 7 }
        val key = GatewaySignKey().apply { key = Base64.encodeToString(secret, Base64.NO_WRAP); keyVersion = "2" }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(secret, "AES"))
        // The IV is prepended to the CBC ciphertext of a JSON time 100 seconds ahead of the local
        // clock, so the stored offset should come out close to +100000 ms.
        val sealed = cipher.iv + cipher.doFinal("{\"time\":${System.currentTimeMillis() + 100000}}".toByteArray())
        val response = JSONObject().put("errorCode", "GW.4410").put("errorMsg", Base64.encodeToString(sealed, Base64.NO_WRAP)).toString()
        // A 200 status is ignored even with the skew message, and a 401 with a different error
        // code is ignored too; only a 401 carrying GW.4410 returns true.
        assertFalse(EcFieldHelper.handleTimeOffset(200, response, key))
        assertFalse(EcFieldHelper.handleTimeOffset(401, "{\"errorCode\":\"GW.5000\"}", key))
        assertTrue(EcFieldHelper.handleTimeOffset(401, response, key))
        val offset = context.getSharedPreferences("gateway_core", 0).getLong("time_offset", 0)
        // The lower bound allows up to 5 seconds between sealing the time and handling the
        // response.
        assertTrue(offset in 95000..100000)

        val request = RequestBean().apply { method = "post"; url = "https://gw.test/api/item?b=2&a=1"; accept = "application/json"; contentType = "application/json"; body = "{}"; this.key = key }
        // The result has three parts joined by "|": the timestamp, the key version and the base64
        // HMAC.
        val (timestamp, version, signature) = EcFieldHelper.buildSignature(request)!!.split("|")
        // The timestamp is the local clock plus the stored offset, so subtracting both leaves a
        // value between −5000 and 0 ms.
        assertTrue(timestamp.toLong() - System.currentTimeMillis() - offset in -5000..0)
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret, "HmacSHA256"))
        // The signed text joins the upper-cased method, accept, content type, key version,
        // timestamp, md5 of the body and the path with its query sorted by key, using newlines;
        // b=2&a=1 becomes a=1&b=2, and the host is left out.
        val content = "POST\napplication/json\napplication/json\n2\n$timestamp\n${EcFieldHelper.md5("{}")}\n/api/item?a=1&b=2"
        assertEquals(Base64.encodeToString(mac.doFinal(content.toByteArray()), Base64.NO_WRAP), signature)
        assertEquals("2", version)
        // Without a key, no signature is built and the result is null.
        request.key = null
        assertNull(EcFieldHelper.buildSignature(request))
    }

    @Test
    fun aesEventFileIsWrittenAndReadBack() {
        val key = "0123456789abcdef".toByteArray()
        val file = File(context.filesDir, "events")
        // This is a round trip through a file under filesDir with a 16-byte key.
        EcFieldHelper.writeEncryptedFile(file, "event data", key)
        assertEquals("event data", EcFieldHelper.readDecryptedFile(file, key))
        // A missing file reads as an empty string.
        assertEquals("", EcFieldHelper.readDecryptedFile(File(context.filesDir, "missing"), key))
        assertEquals("x", EcFieldHelper.decryptString(EcFieldHelper.encryptString("x", key)!!, key))
        // A null key gives null instead of ciphertext.
        assertNull(EcFieldHelper.encryptString("x", null))
        // Decrypting with a different key is expected to give null.
        assertNull(EcFieldHelper.decryptString(EcFieldHelper.encryptString("x", key)!!, "fedcba9876543210".toByteArray()))
    }

    @Test
    fun filesAreListedAndDeleted() {
        val dir = File(context.filesDir, "logs/a")
        dir.mkdirs()
        File(dir, "x.log").writeText("1")
        File(dir.parentFile, "y.txt").writeText("2")
        val found = ArrayList<File>()
        // Starting from the logs folder, the walk reaches the subfolder a, and the ".log" suffix
        // filter leaves out y.txt.
        EcFieldHelper.collectFiles(dir.parent, found, ".log")
        assertEquals(listOf("x.log"), found.map { it.name })
        // After the call, the whole folder, file included, is gone.
        EcFieldHelper.deleteDirectory(context, dir.path)
        assertFalse(dir.exists())
        // A file in a temp folder outside the app's storage is also deleted, and the call reports
        // true.
        val outside = File(Files.createTempDirectory("out").toFile(), "z")
        outside.writeText("3")
        assertTrue(EcFieldHelper.deleteFile(context, outside))
        assertFalse(outside.exists())
    }

    @Test
    fun listsAndCredentialRequests() {
        assertEquals(listOf(1, 2, 3), EcFieldHelper.immutableListOf(1, 2, 3))
        // A null element is expected to throw NullPointerException.
        assertThrows(NullPointerException::class.java) { EcFieldHelper.immutableListOf(1, null) }
        // A Google credential keeps both tokens, gets the provider id google.com and carries the
        // tenant passed as the second argument.
        val google = EcFieldHelper.convertCredential(GoogleAuthCredential("id", "access"), "tenant")
        assertEquals(listOf("id", "access", "google.com", "tenant"), listOf(google.idToken, google.accessToken, google.providerId, google.tenantId))
        assertEquals("s", EcFieldHelper.convertCredential(TwitterAuthCredential("t", "s"), null).oauthTokenSecret)
        val web = VerifyAssertionRequest(null, null, "oidc.x", null, null, null, null, null, null)
        // When the generic credential already holds a web sign-in request, that same object is
        // returned.
        assertSame(web, EcFieldHelper.convertCredential(GenericOAuthCredential("oidc.x", null, null, web, null, null, null), null))
        // Without a stored request, a new one is built, and the nonce passed as the last
        // constructor argument comes through.
        assertEquals("n", EcFieldHelper.convertCredential(GenericOAuthCredential("oidc.x", "i", null, null, "p", null, "n"), null).nonce)
        // Email credentials are refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { EcFieldHelper.convertCredential(EmailAuthCredential(false, "e", "p", null, null), null) }
    }

    @Test
    fun fieldElementHelpers() {
        // The expected strings fit 3·2 + 4·1 = 10 printed in hex as "a", 3·2 − 4·1 = 2 and −(2·3)
        // mod 11 = 5.
        assertEquals("a", Fp(3).addMultiplied(Fp(2), Fp(4), Fp(1)).toString())
        assertEquals("2", Fp(3).subtractMultiplied(Fp(2), Fp(4), Fp(1)).toString())
        assertEquals("5", Fp(0).negatedProduct(Fp(2), Fp(3)).toString())
        assertTrue(Fp(5).isOdd() && Fp(1).isOne() && Fp(0).isZero() && !Fp(2).isOne())
        // 8 is 1000 in binary, so its bit length is four.
        assertEquals(4, Fp(8).bitLength())
    }

    /** The field of 11 elements. */
    private class Fp(val v: Long) : EcFieldHelper() {
        /**
         * Each result passes through of, which reduces with Math.floorMod so that negative values
         * wrap into 0..10; for example, −6 becomes 5.
         */
        fun of(x: Long) = Fp(Math.floorMod(x, 11L))
        override fun getFieldSize() = 4
        override fun add(element2: EcFieldHelper) = of(v + (element2 as Fp).v)
        override fun subtract(element2: EcFieldHelper) = of(v - (element2 as Fp).v)
        override fun multiply(element2: EcFieldHelper) = of(v * (element2 as Fp).v)
        override fun divideBy(element2: EcFieldHelper) = multiply(element2.invert())
        override fun negate() = of(-v)
        override fun square() = multiply(this)
        /**
         * BigInteger.modInverse throws ArithmeticException for 0, so invert and divideBy only work
         * on nonzero elements.
         */
        override fun invert() = of(BigInteger.valueOf(v).modInverse(BigInteger.valueOf(11)).toLong())
        override fun toBigInteger(): BigInteger = BigInteger.valueOf(v)
        override fun getZero() = of(0)
        override fun getOne() = of(1)
    }
}
