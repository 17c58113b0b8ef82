/*
 * Exercises CallbackAdapter, whose behaviour depends on what it is constructed with. An
 * Application with an integer builds a component graph, and a CompletableFuture or Continuation
 * receives Retrofit call results. A TelemetryData is sent through a client, and other targets
 * forward network results, wrap elements, feed a digest or count down a latch. Each test wraps one
 * fresh target and checks the effect on that target rather than on the adapter. ReferrerTask is
 * also run here against the shared static referrer, which is reset in a finally block so later
 * tests see none.
 */
package app.util

import android.app.Application
import android.os.Parcel
import android.util.Base64
import com.android.installreferrer.api.LocalReferrerClient
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.tasks.TaskCompletionSource
import com.transsion.athena.attribution.ReferrerTask
import eventstore.EventStore
import measurement.ComponentFactory
import measurement.NetworkHandler
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import telemetry.TelemetryClient
import telemetry.TelemetryService
import upload.Uploader
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallbackAdapterTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Every method on this proxy returns null; the tests only pass it as the Call argument of the
     * callbacks.
     */
    @Suppress("UNCHECKED_CAST")
    private val call = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Call::class.java)) { _, _, _ -> null } as Call<Any?>

    @Test
    fun transportGraphBuildsTheUploaderFromItsProviders() {
        val component = CallbackAdapter(app, 10).buildComponent()
        val runtime = component.runtimeProvider.get() as ComponentFactory.Runtime
        // A second call to the provider must yield the same Runtime, so the provider hands out one
        // cached instance rather than building a new one each time.
        assertSame(runtime, component.runtimeProvider.get())
        val uploader = runtime.uploader as Uploader
        assertSame(app, uploader.context)
        assertSame(component.storeProvider.get(), uploader.eventStore)
        // One EventStore instance fills both the event-store and drop-counter dependencies, so
        // both resolve to the same object.
        assertSame(uploader.eventStore, uploader.dropCounter)
        assertEquals(app.packageName, (uploader.eventStore as EventStore).packageName)
        // The store's database is already open once the graph is built, which needs Robolectric's
        // real Application context.
        assertTrue((uploader.eventStore as EventStore).getDatabase().isOpen)
    }

    @Test
    fun callResultsCompleteTheFutureOrResumeTheCoroutine() {
        val ok = Response.success<Any?>("body")
        // An error response with an empty body and status 404, used to show that a non-success
        // response does not resume with a value.
        val notFound = Response.error<Any?>(404, "".toResponseBody())
        val future = CompletableFuture<Any?>()
        // The future completes with the whole Response object, not its body, as the assertSame
        // below shows.
        CallbackAdapter(future, 3).onResponse(call, ok)
        assertSame(ok, future.get())
        val results = ArrayList<Result<Any?>>()
        // Each resume appends its Result, so indexes 0, 1 and 2 below match the three calls in
        // order.
        val continuation = Continuation<Any?>(EmptyCoroutineContext) { results.add(it) }
        CallbackAdapter(continuation, 0).onResponse(call, ok)
        CallbackAdapter(continuation, 0).onResponse(call, notFound)
        CallbackAdapter(continuation, 0).onFailure(call, IllegalStateException("offline"))
        assertEquals("body", results[0].getOrNull())
        // The 404 response resumes the coroutine with an HttpException carrying that code, not
        // with the response.
        assertEquals(404, (results[1].exceptionOrNull() as HttpException).code())
        assertEquals("offline", results[2].exceptionOrNull()!!.message)
    }

    @Test
    fun telemetryIsSentAndTheTaskCompleted() {
        val client = TelemetryClient()
        val source = TaskCompletionSource<Any?>()
        CallbackAdapter(TelemetryData(1, "connect"), 0).accept(client, source)
        // The service records each call as two colon-separated fields: the first is compared with
        // "1", the second is a Base64 parcel unmarshalled below.
        val sent = (client.getService() as TelemetryService).calls.single().split(":")
        val parcel = Parcel.obtain()
        val bytes = Base64.decode(sent[1], Base64.NO_WRAP)
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
        // enforceInterface reads and checks the interface token written ahead of the payload, so
        // the reads that follow start at the TelemetryData fields.
        parcel.enforceInterface(TelemetryService.DESCRIPTOR)
        assertEquals(listOf("1", 1, 1, "connect"), listOf(sent[0], parcel.readInt(), parcel.readInt(), parcel.readString()))
        assertTrue(source.task.isSuccessful)
    }

    @Test
    fun installReferrerIsKeptWhenThePlayStoreAnswers() {
        // With no referrer set, the task leaves referrer null and, as checked later, done false.
        val absent = ReferrerTask(app, 5)
        absent.run()
        assertNull(absent.referrer)
        // installReferrer is static, so it is cleared in finally to keep it from leaking into
        // other tests.
        LocalReferrerClient.installReferrer = "utm_source=test"
        try {
            val task = ReferrerTask(app, 5)
            task.run()
            assertEquals("utm_source=test", task.referrer)
            assertTrue(task.done)
            assertFalse(absent.done)
        } finally {
            LocalReferrerClient.installReferrer = null
        }
    }

    @Test
    fun smallCallbacksHandOn() {
        val handler = NetworkHandler()
        CallbackAdapter(handler, 0).onNetworkResult("upload", 204, null, null, null)
        assertEquals(listOf("upload 204"), handler.results)
        val fixed = FixedElement()
        val source = object : OffsetSource { override fun offset() = 5 }
        assertSame(fixed, CallbackAdapter(source, 0).wrap(fixed))
        // An OffsetElement is rebuilt rather than returned as is; with a source offset of 5 and an
        // element offset of 1, the new offset is -5.
        val shifted = CallbackAdapter(source, 0).wrap(OffsetElement(1, fixed)) as OffsetElement
        assertEquals(-5, shifted.offset)
        val digest = MessageDigest.getInstance("SHA-256")
        CallbackAdapter(12).updateDigest(byteArrayOf(1, 2), 7L, digest)
        // The expected digest covers the bytes followed by the long as 8 big-endian bytes
        // (ByteBuffer's default order), so 7L adds seven zero bytes then 0x07.
        val expected = MessageDigest.getInstance("SHA-256").digest(byteArrayOf(1, 2) + ByteBuffer.allocate(8).putLong(7L).array())
        assertArrayEquals(expected, digest.digest())
        val latch = CountDownLatch(1)
        // The task is never completed, yet onComplete still counts the latch down from 1 to 0.
        CallbackAdapter(latch, 0).onComplete(TaskCompletionSource<Any>().task)
        assertEquals(0, latch.count)
    }
}
