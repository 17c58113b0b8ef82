package datastore

import app.datastore.flow.StoreSuspendLambda
import app.wrapper.MultiAdapter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * DataStoreImpl: one value kept in a file (Java serialization; defaultValue until the first
 * write), read through data and changed through update. Later states reach data's collectors
 * through the in-memory cache (MultiAdapter kind 13); writes run one at a time in the write actor.
 */
class LocalDataStore(@JvmField val scope: CoroutineScope, @JvmField val file: File, @JvmField val defaultValue: Any?) {
    @JvmField
    val inMemoryCache = MultiAdapter(13)

    @JvmField
    val writeActor = WriteActor(scope, this)

    @JvmField
    val collectors = AtomicInteger()

    val data: Flow<Any?> = flow { StoreSuspendLambda(this@LocalDataStore).invoke(this) }

    suspend fun update(transform: suspend (Any?) -> Any?): Any? =
        coroutineScope { StoreSuspendLambda(this@LocalDataStore, transform).invoke(this) }

    /** The cached state; a missing or failed read is read (again) from the file. */
    fun readState(): StoreState {
        val current = inMemoryCache.getState()
        if (current is DataState || current is FinalState) {
            return current
        }
        val read = try {
            DataState(if (file.exists()) ObjectInputStream(FileInputStream(file)).use { it.readObject() } else defaultValue, 0)
        } catch (e: Exception) {
            ReadExceptionState(e, -1)
        }
        inMemoryCache.setState(read)
        return inMemoryCache.getState()!!
    }

    /** Runs one update: the transform in the caller's context, then the write and the new state. */
    suspend fun handleUpdate(message: UpdateMessage) {
        message.ack.completeWith(runCatching {
            val state = readState()
            when (state) {
                is FinalState -> throw state.finalException
                is ReadExceptionState -> throw state.readException
                else -> {}
            }
            val current = (state as DataState).value
            val newValue = withContext(message.callerContext) { message.transform(current) }
            if (newValue != current) {
                val temp = File(file.path + ".tmp")
                ObjectOutputStream(FileOutputStream(temp)).use { it.writeObject(newValue) }
                check(temp.renameTo(file)) { "Unable to rename $temp to $file" }
                inMemoryCache.setState(DataState(newValue, state.version + 1))
            }
            newValue
        })
    }
}
