/*
 * Drives SlaveRuleLoader with weight files built by weights(): a little-endian 4-byte header
 * length, a JSON header naming each tensor, then the floats. A good file gives each RuleAsset its
 * rule file and the same shared RuleModel, after which its onReady runs. A truncated file, a file
 * missing a key, a 2-byte file, or a CrashGuard flag on RuleModel leaves assets with neither model
 * nor rule file. persistTidCounts writes counts into TidRegistry entries and refreshes the stored
 * device identity.
 */
package app.asset

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.util.LongSparseArray
import athena.AthenaSdk
import com.bumptech.glide.EcFieldHelper
import crashguard.CrashGuard
import model.TidEntry
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import registry.TidRegistry
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Named in run order: the last case flags RuleModel in CrashGuard for the rest of the run. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SlaveRuleLoaderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * In sorted order, dense1.bias gets floats 0 and 1 and embedding.weight gets 12 and 13. The
     * loaded model exposes these as fc1.bias and embed.weight.
     */
    private val stored = listOf("dense1.bias", "dense1.weight", "dense2.bias", "dense2.weight", "dense3.bias", "dense3.weight", "embedding.weight")

    /** Each key holds two floats, numbered in sorted key order; the last [cut] bytes are left off. */
    private fun weights(keys: List<String>, cut: Int = 0): File {
        // Each key's value is the array [2], matching its two floats, so the float section is
        // keys.size * 8 bytes.
        val json = JSONObject().apply { keys.forEach { put(it, JSONArray().put(2)) } }.toString().toByteArray()
        val buffer = ByteBuffer.allocate(4 + json.size + keys.size * 8).order(ByteOrder.LITTLE_ENDIAN).putInt(json.size).put(json)
        repeat(keys.size * 2) { buffer.putFloat(it.toFloat()) }
        // copyOf with a smaller length drops the last cut bytes, so cut = 4 removes the final
        // float.
        return File(app.cacheDir, "weights").apply { writeBytes(buffer.array().copyOf(buffer.capacity() - cut)) }
    }

    @Test
    fun assetsGetTheModelAndTheirRuleFiles() {
        val source = File(app.cacheDir, "rule-source").apply { writeText("rule") }
        // The local asset has no source, so its rule file comes from RuleStorage as
        // name_version_rule: ads with version 3 gives ads_3_rule. The remote asset's rule is
        // copied from the file URI.
        val local = RuleAsset("ads", "a", null, 3, null)
        val remote = RuleAsset("pay", "b", source.toURI().toString(), 1, null)
        var ready = 0
        local.onReady = Runnable { ready++ }
        remote.onReady = Runnable { ready++ }
        SlaveRuleLoader(arrayListOf(local, remote)).onFileReady(weights(stored))
        // Pumps the main looper in up to 200 rounds of 10 ms until both onReady callbacks have
        // run.
        for (i in 0 until 200) {
            if (ready == 2) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(2, ready)
        assertEquals(File(RuleStorage.directory(), "ads_3_rule"), local.ruleFile)
        assertEquals("rule", remote.ruleFile!!.readText())
        assertSame(local.model, remote.model)
        assertArrayEquals(floatArrayOf(0f, 1f), local.model!!.weights["fc1.bias"]!!.data, 0f)
        assertArrayEquals(floatArrayOf(12f, 13f), local.model!!.weights["embed.weight"]!!.data, 0f)
    }

    @Test
    fun badWeightsFileLeavesAssetsUntouched() {
        val asset = RuleAsset("ads", "a", null, 1, null)
        val loader = SlaveRuleLoader(arrayListOf(asset))
        // Four inputs that must all be rejected: a file short by 4 bytes, one without dense3.bias,
        // a 2-byte file, and a good file after CrashGuard has flagged RuleModel.
        loader.onFileReady(weights(stored, cut = 4))
        loader.onFileReady(weights(stored - "dense3.bias"))
        loader.onFileReady(File(app.cacheDir, "short").apply { writeBytes(byteArrayOf(1, 0)) })
        CrashGuard.handleThrowable(IllegalStateException(), RuleModel::class.java)
        loader.onFileReady(weights(stored))
        assertNull(asset.model)
        assertNull(asset.ruleFile)
    }

    @Test
    fun tidCountsAreSavedAndTheDeviceIdentityRefreshed() {
        val registry = TidRegistry.getInstance()
        // Two registered tids get counts, plus 42, which has no entry. The counts land in the
        // matching entries' stats, and the slaves list is emptied.
        registry.entries[9999_000_001L] = TidEntry("device")
        registry.entries[1234_000_002L] = TidEntry("event")
        Settings.Secure.putString(app.contentResolver, "android_id", "device-1")
        AthenaSdk.context = app
        val slaves = arrayListOf(RuleAsset("ads", "a", null, 1, null))
        val counts = LongSparseArray<Int>().apply { put(9999_000_001L, 5); put(1234_000_002L, 7); put(42L, 1) }
        SlaveRuleLoader(slaves).persistTidCounts(counts)
        assertEquals(5, registry.get(9999_000_001L)!!.stats.count)
        assertEquals(7, registry.get(1234_000_002L)!!.stats.count)
        assertTrue(slaves.isEmpty())
        val config = registry.configStore.holder.value
        assertEquals(EcFieldHelper.getAndroidId(app), config.identity)
        // The static cached id is cleared so the android_id set here does not carry into other
        // tests.
        EcFieldHelper.cachedAndroidId = null
        assertTrue(config.identitySet)
        // The saved storage must equal the holder's serialized form after the identity is set.
        assertEquals(registry.configStore.holder.serialize(), registry.configStore.storage.saved)
    }
}
