/*
 * Tests StoreSuspendLambda both as a step that collects a channel flow and as a preference writer.
 * It also tests LocalDataStore reading and updating a file, source registration on the measurement
 * client, and a few small flow helpers. The store tests share the file field, which points into a
 * new temp directory for each test instance.
 */
package app.datastore.flow

import android.net.Uri
import com.bumptech.glide.EcFieldHelper
import datastore.LocalDataStore
import i1.PreferencesMap
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import measurement.MeasurementClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceKey
import settings.PreferenceStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoreSuspendLambdaTest {
    /**
     * JUnit creates one instance per test method, so each test gets its own directory; the data
     * file does not exist until a store writes it.
     */
    private val file = File(Files.createTempDirectory("store").toFile(), "data")

    @Test
    fun channelFlowIsCollectedThroughItsChannel() = runBlocking<Unit> {
        val values = ArrayList<Any?>()
        // buffer() turns flowOf into a ChannelFlow, and invoking the lambda in this scope collects
        // it through its channel into the collector, in order.
        coroutineScope { StoreSuspendLambda(FlowCollector<Any?> { values.add(it) }, flowOf(1, 2, 3).buffer() as ChannelFlow<*>).invoke(this) }
        assertEquals(listOf(1, 2, 3), values)
    }

    @Test
    fun dataThenUpdateDataOnARealScope() = runBlocking<Unit> {
        val scope = CoroutineScope(Dispatchers.Default + Job())
        val store = LocalDataStore(scope, file, 0L)
        // With no file yet, data yields the initial value 0L.
        assertEquals(0L, store.data.first())
        val later = async { store.data.take(2).toList() }
        // Waits until the async collector is subscribed; otherwise take(2) could start at 1 and
        // hang waiting for a second value.
        while (store.collectors.get() == 0) yield()
        // update returns the transformed value, 0 + 1 = 1, and the waiting collector sees it as
        // its second item.
        assertEquals(1L, store.update { (it as Long) + 1 })
        assertEquals(listOf(0L, 1L), later.await())
        assertEquals(2L, store.update { (it as Long) + 1 })
        // A second store on the same file reads 2, so update wrote through to disk.
        assertEquals(2L, LocalDataStore(scope, file, 0L).data.first())
        // a failed transform leaves the data; a cancelled scope ends data's collectors and refuses updates
        assertThrows(IllegalStateException::class.java) { runBlocking { store.update { error("no") } } }
        // This collection has no limit, so only cancelling the scope lets it finish, holding just
        // the value 2.
        val collecting = async { store.data.toList() }
        while (store.collectors.get() == 0) yield()
        scope.coroutineContext[Job]!!.cancelAndJoin()
        assertEquals(listOf(2L), collecting.await())
        assertThrows(Exception::class.java) { runBlocking { store.update { it } } }
    }

    @Test
    fun unreadableFileFailsData() = runBlocking<Unit> {
        // Text that is not in the store's serialised form makes the first read of data throw.
        file.writeText("not serialized")
        val store = LocalDataStore(CoroutineScope(Dispatchers.Default + Job()), file, 0L)
        assertThrows(Exception::class.java) { runBlocking { store.data.first() } }
    }

    @Test
    fun longPreferenceIsWrittenAndReadBack() = runBlocking<Unit> {
        // An empty PreferencesMap as the initial value makes this store hold preferences instead
        // of a Long.
        val store = LocalDataStore(CoroutineScope(Dispatchers.Default + Job()), file, PreferencesMap())
        val key = PreferenceKey<Long>("launches")
        // With a PreferenceStore, key and value, the lambda writes 5L under the key when invoked
        // with a null argument.
        StoreSuspendLambda(PreferenceStore(store), key, 5L, 3).invoke(null)
        val prefs = store.data.first() as PreferencesMap
        assertEquals(5L, EcFieldHelper.getPreferenceValue(prefs, key, 0L))
        // A key that was never written falls back to the default passed in, 0.
        assertEquals(0L, EcFieldHelper.getPreferenceValue(prefs, PreferenceKey<Long>("other"), 0L))
    }

    @Test
    fun attributionSourceIsRegistered() = runBlocking<Unit> {
        val manager = MeasurementClient.Manager()
        // With the measurement client and a Uri, the lambda registers the Uri, which becomes the
        // first entry in the manager's sources.
        StoreSuspendLambda(MeasurementClient(manager), Uri.parse("https://ad.example/s"), null, 4).invoke(null)
        assertEquals(Uri.parse("https://ad.example/s"), manager.sources[0].first)
    }

    @Test
    fun flowPlumbingHandsOnValuesAndContexts() = runBlocking<Unit> {
        val names = ArrayList<Any?>()
        // Prefixes each value with the CoroutineName of the context it arrives in, so the output
        // shows the emitting context.
        val collector = FlowCollector<Any?> { names.add(currentCoroutineContext()[CoroutineName]?.name + it) }
        // The value reaches the collector under the given context, hence io1.
        ContextPreservingCollector(collector, CoroutineName("io")).emit(1)
        assertEquals(listOf("io1"), names)
        val channel = Channel<Any?>(1)
        // Capacity 1 lets this emit put the value in the channel without a receiver waiting.
        FlowActionCollector(channel).emit(2)
        assertEquals(2, channel.receive())
        // ContextWithException still answers lookups from the context it wraps.
        assertEquals(CoroutineName("io"), ContextWithException(Exception(), CoroutineName("io"))[CoroutineName])
        // FlowAbortException is built with an empty stack trace.
        assertEquals(0, FlowAbortException(collector).stackTrace.size)
    }
}
