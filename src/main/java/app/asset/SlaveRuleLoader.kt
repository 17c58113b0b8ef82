/*
 * Turns a tensor file into a RuleModel and hands it, together with a per-asset rule file, to every
 * RuleAsset in the list; it also writes cached tid counts back to the registry. The file path has
 * three stages: parse the bytes into named float tensors, rename keys through
 * RuleModel.keyMapping, then construct the model. A failure at any stage leaves the map or the
 * model null, and no asset is updated. For each asset, a RuleTask of kind 0 either becomes the
 * completion callback of a rule-file download or is called immediately, and it attaches the model
 * and the file to the asset.
 */
package app.asset

import android.util.LongSparseArray
import athena.AthenaSdk
import callbacks.ValueCallback
import com.bumptech.glide.EcFieldHelper
import crashguard.CrashGuard
import download.FileCallback
import download.FileDownloadTask
import holder.ValueHolder
import model.DeviceConfig
import model.TidEntry
import org.json.JSONObject
import registry.TidRegistry
import storage.Storage
import util.Logger
import util.TidUtils
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.text.Charsets

/**
 * Loads rule tensors from disk and hands the resulting [RuleModel] to each [RuleAsset].
 */
class SlaveRuleLoader(val slaves: ArrayList<RuleAsset>) : FileCallback, ValueCallback {

    /**
     * Writes an in-memory tid → count array back to the registry entries.
     * For device entries whose namespace is 9999 the stored device identity
     * is refreshed and saved.
     */
    override fun persistTidCounts(payload: Any?) {
        // Each key/value pair of the sparse array is a tid and its count. Tids with no registry
        // entry are skipped.
        val tidCounts = payload as LongSparseArray<*>
        Logger.debug("saveMemCacheToDb tidCountArray = $tidCounts")
        slaves.clear()
        for (i in 0 until tidCounts.size()) {
            val tid = tidCounts.keyAt(i)
            val entry: TidEntry? = TidRegistry.getInstance().get(tid)
            if (entry != null) {
                entry.stats.count = tidCounts.valueAt(i) as Int?
                if ("device" == entry.type && 9999 == TidUtils.namespaceOf(tid)) {
                    val configStore = TidRegistry.getInstance().configStore
                    val deviceConfig = (configStore.holder as ValueHolder).value as DeviceConfig
                    // The identity is read only when the SDK context is set; otherwise null is
                    // stored. In both cases identitySet becomes true and the holder's serialized
                    // form is saved.
                    deviceConfig.identity = AthenaSdk.context?.let { EcFieldHelper.getAndroidId(it) }
                    deviceConfig.identitySet = true
                    (configStore.storage as Storage).save((configStore.holder as ValueHolder).serialize())
                }
            }
        }
    }

    /**
     * Reads a tensor file from [file], renames its keys through the model's key mapping
     * and, when a [RuleModel] can be built, resolves the rule file of every managed
     * [RuleAsset], downloading it first when it is missing.
     *
     * File layout: a 4-byte little-endian length, a JSON object mapping each key to its
     * shape, then the float32 data of every key in sorted key order.
     */
    override fun onFileReady(file: File) {
        var map: HashMap<String, FloatTensor>? = null

        if (!CrashGuard.isCrashing(RuleStorage::class.java)) {
            try {
                val stream: InputStream = FileInputStream(file)
                // available() sizes the buffer and every bounds check below. If readFully gets
                // fewer bytes, it throws, and the Exception catch leaves map null.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                try {
                    dataStream.readFully(bytes)
                } finally {
                    dataStream.close()
                }
                if (available >= 4) {
                    val intBuf = ByteBuffer.wrap(bytes, 0, 4)
                    intBuf.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLength: Int = intBuf.getInt()
                    // The tensor data starts right after the header; for example, a 20-byte JSON
                    // header puts the first tensor at offset 24.
                    var offset = jsonLength + 4
                    if (available >= offset) {
                        val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                        val keys = json.names()
                        val keyCount = keys.length()
                        val sortedKeys = Array(keyCount) { keys.getString(it) }
                        // Keys are read in sorted order, the order the data section follows; for
                        // example, keys b and a are read as a, then b.
                        if (keyCount > 1) {
                            sortedKeys.sort()
                        }
                        val result = HashMap<String, FloatTensor>()
                        var complete = true
                        for (key in sortedKeys) {
                            val shapeArray = json.getJSONArray(key)
                            val rank = shapeArray.length()
                            val shape = IntArray(rank)
                            // An empty shape counts as one element. Shape [2,3] gives 6 floats, or
                            // 24 bytes.
                            var totalElements = 1
                            for (d in 0 until rank) {
                                shape[d] = shapeArray.getInt(d)
                                totalElements *= shape[d]
                            }
                            val byteCount = totalElements * 4
                            val end = offset + byteCount
                            // A tensor that runs past the end of the buffer marks the file
                            // incomplete, and no partial map is kept.
                            if (end > available) {
                                complete = false
                                break
                            }
                            val dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount)
                            dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = FloatTensor(shape)
                            // The floats are copied from the little-endian view into the tensor's
                            // own array.
                            dataBuffer.asFloatBuffer().get(tensor.data, 0, totalElements)
                            result[key] = tensor
                            offset = end
                        }
                        if (complete) {
                            map = result
                        }
                    }
                }
            } catch (e: Exception) {
                // File may be truncated or corrupted; fall through with null map.
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, RuleStorage::class.java)
            }
        }

        // Keys found in keyMapping take the mapped name, and other keys keep their own. An
        // unavailable mapping, or a mapped value that is null, discards the whole map.
        map = if (map != null) {
            val output = HashMap<String, FloatTensor>()
            var bindings: Map<*, *>? = null
            if (!CrashGuard.isCrashing(RuleModel::class.java)) {
                try {
                    bindings = RuleModel.keyMapping
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, RuleModel::class.java)
                }
            }
            var bad = bindings == null
            for ((key, value) in map.entries) {
                if (bad) break
                var renamed = key
                if (bindings!!.containsKey(key)) {
                    val nextValue = bindings[key] as String?
                    if (nextValue == null) {
                        bad = true
                        break
                    }
                    renamed = nextValue
                }
                output[renamed] = value
            }
            if (bad) null else output
        } else {
            null
        }

        var model: RuleModel? = null
        if (map != null) {
            try {
                // If the RuleModel constructor throws an exception, model also stays null.
                model = RuleModel(map)
            } catch (e: Exception) {
                // No model could be built; the assets are left untouched.
            }
        }

        if (model != null) {
            for (slave in slaves) {
                // For example, useCase "ocr" and versionId 3 give the file "ocr_3_rule" under
                // RuleStorage.directory().
                val fileName = slave.useCase + "_" + slave.versionId + "_rule"
                val ruleUri = slave.ruleUri
                val fileTask = RuleTask(0, slave, model)
                val ruleFile = File(RuleStorage.directory(), fileName)
                // A download happens only when a URI exists and the file is missing. Otherwise the
                // task runs at once on this thread, even if the file does not exist.
                if (ruleUri != null && !ruleFile.exists()) {
                    FileDownloadTask(ruleUri, ruleFile, fileTask).execute(*arrayOf<String>())
                } else {
                    fileTask.onFileReady(ruleFile)
                }
            }
        }
    }
}
