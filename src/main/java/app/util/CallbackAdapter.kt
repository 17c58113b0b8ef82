/*
 * Implements several callback interfaces in one class. target holds whatever object a callback
 * acts on, and kind chooses the behaviour for Retrofit results and for the secondary constructor.
 * Retrofit outcomes either complete a CompletableFuture (kind 3) or resume a coroutine
 * Continuation. The other callbacks forward to a NetworkHandler, push telemetry to a service,
 * finish an install-referrer task, hash into a ByteBuffer, or count down a latch. Each one casts
 * target to the type it needs, so a target of the wrong type throws ClassCastException.
 * buildComponent wires a RuntimeComponent when target is a Context.
 */
package app.util

import app.wrapper.MultiAdapter
import android.content.Context
import androidx.appcompat.widget.u3_2
import app.inject.LazyProvider
import bitmap.TexturesBundle
import cachekey.CacheKeyUpdater
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.transsion.athena.attribution.ReferrerTask
import component.ExecutorModule
import component.RuntimeComponent
import constant.ConstantFactory
import inject.Provider
import injection.ResultListener
import measurement.ComponentFactory
import measurement.ContextFactory
import measurement.NetworkCallback
import measurement.NetworkHandler
import measurement.WorkInitializerFactory
import provider.ContextProvider
import registry.RegistryFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import telemetry.TelemetryClient
import telemetry.TelemetryService
import upload.Uploader
import util.Logger
import work.Worker
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CallbackAdapter(
    var target: Any?,
    val kind: Int
) :
    ResultListener, Callback<Any?>,
    NetworkCallback, OnCompleteListener<Any>, InstallReferrerStateListener,
    CacheKeyUpdater, com.google.android.gms.common.api.internal.RemoteCall {

    constructor(
        kind: Int
    ) : this(
        null, kind
    ) {
        // Kind 10 leaves target null. Kind 12 allocates the 8-byte buffer that updateDigest needs.
        // Every other kind gets an empty HashMap.
        when (kind) {
            10 -> {

            }

            12 -> {
                target = ByteBuffer.allocate(8)
            }

            else -> {
                target = HashMap<Any, Any?>()
            }
        }
    }

    override fun onNetworkResult(
        name: String,
        status: Int, error: Throwable?,
        body: ByteArray?,
        headers: Map<*, *>?
    ) {
        (target as NetworkHandler).handleNetworkResult(
            name, status, error, body, headers
        )
    }

    override fun onFailure(
        call: Call<Any?>,
        error: Throwable
    ) {
        // Kind 3 fails the future; any other kind resumes the coroutine with the error.
        when (kind) {
            3 -> {
                (target as CompletableFuture<Any?>).completeExceptionally(
                    error
                )
            }

            else -> {
                val continuation = target as Continuation<Any?>
                continuation.resumeWithException(error)
            }
        }
    }

    override fun onResponse(
        call: Call<Any?>,
        response: Response<Any?>
    ) {
        when (kind) {
            // The future receives the whole Response even for non-2xx codes, whereas the coroutine
            // path below turns those into an HttpException.
            3 -> (target as CompletableFuture<Any?>).complete(response)
            else -> {
                val continuation = target as Continuation<Any?>
                if (response.isSuccessful) {
                    continuation.resume(response.body())
                } else {
                    continuation.resumeWithException(
                        HttpException(
                            response
                        )
                    )
                }
            }
        }
    }

    /**
     * The TelemetryData held in target is written into a parcel obtained from the service and sent
     * with code 1. The task is completed with null only after that call returns; if it throws, the
     * completion source is left unset.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(
        client: Any?,
        source: Any?
    ) {
        val telemetryClient = client as TelemetryClient
        val completionSource = source as TaskCompletionSource<Any?>
        val service = telemetryClient.getService() as TelemetryService
        val data = target as TelemetryData
        val parcel = service.zaa()
        zac.zac(parcel, data)
        service.zad(
            1, parcel
        )
        completionSource.setResult(null)
    }

    fun wrap(
        element: Element
    ): Element {
        // Fixed elements pass through unchanged. Any other element is wrapped with the negated
        // offset: an offset of 12 produces OffsetElement(-12, element).
        if (element is FixedElement) {
            return element
        }
        return OffsetElement(
            -(target as OffsetSource).offset(), element
        )
    }

    /**
     * Feeds bytes into the digest, then the 8-byte big-endian form of value; for example, 1 adds
     * seven zero bytes and then 0x01. The buffer is shared, so it is locked, and its position is
     * reset so that putLong always writes bytes 0 to 7. Without the reset, a second call would
     * overflow the buffer.
     */
    override fun updateDigest(
        bytes: ByteArray,
        value: Any?,
        digest: MessageDigest
    ) {
        val longValue = value as Long
        digest.update(bytes)
        synchronized(target as ByteBuffer) {
            // Buffer.position is used so the call resolves the same on every runtime.
            (target as ByteBuffer as Buffer).position(0)
            digest.update(
                (target as ByteBuffer).putLong(
                    longValue
                ).array()
            )
        }
    }

    /**
     * Requires target to be a non-null Context; otherwise it throws IllegalStateException. The
     * context provider must be set before the textures bundle, worker and holder, because they
     * read it back from the component. The same storeProvider fills several slots, so all
     * consumers share one lazy store.
     */
    fun buildComponent(): RuntimeComponent {
        val context = target as Context?
        if (context == null) {
            throw IllegalStateException(
                Context::class.java.getCanonicalName()
                        + " must be set"
            )
        }


        val component =
            RuntimeComponent()

        component.executorProvider =
            LazyProvider.of(ExecutorModule.instance)

        val contextProvider = ContextProvider(
            context
        )
        component.contextProvider = contextProvider

        val contextFactory = ContextFactory(
            contextProvider, 7
        )
        component.registryProvider =
            LazyProvider.of(
                RegistryFactory(
                    8, contextProvider,
                    contextFactory
                )
            )

        val bundleContext = component.contextProvider
        component.texturesBundle =
            TexturesBundle(bundleContext, 12)
        val adapterProvider =
            LazyProvider.of(
                MultiAdapter(
                    bundleContext
                )
            )
        val storeProvider =
            LazyProvider.of(
                com.transsion.sdk.oneid.b_2(
                    component.texturesBundle,
                    adapterProvider
                )
            )
        component.storeProvider = storeProvider
        val constants =
            ConstantFactory(3)
        val workerContext = component.contextProvider
        val worker =
            Worker(
                workerContext, storeProvider, constants, 8
            )
        val executorProvider = component.executorProvider
        val registryProvider = component.registryProvider
        val container = androidx.recyclerview.widget.b_2()
        container.a = executorProvider
        container.b = registryProvider
        container.c = worker
        container.d = storeProvider
        container.e = storeProvider
        val holder = u3_2(0)
        holder.a = workerContext
        holder.b = registryProvider
        holder.c = storeProvider
        holder.d = worker
        holder.e = executorProvider
        holder.f = storeProvider
        holder.i = storeProvider
        val initializer =
            WorkInitializerFactory(
                executorProvider, storeProvider, worker, storeProvider
            )
        component.runtimeProvider =
            LazyProvider.of(
                ComponentFactory(
                    container, holder, initializer, 8
                )
            )
        return component
    }

    override fun onInstallReferrerServiceDisconnected() {
        // Ends the connection only if a client exists.
        val client = (target as ReferrerTask).client
        if (client != null) client.endConnection()
    }

    /**
     * Only OK reads the referrer, stores it on the task and marks the task done. Other codes are
     * only logged. Exceptions, including a null client, are logged rather than thrown, and the
     * connection is ended in every case.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val task = target as ReferrerTask

        try {
            when (responseCode) {
                InstallReferrerResponse.OK -> {
                    Logger.info("InstallReferrerResponse.OK")
                    val referrerDetail = task.client!!.installReferrer
                    ReferrerTask.keepReferrer(task, referrerDetail)
                    task.markDone()
                }

                InstallReferrerResponse.SERVICE_UNAVAILABLE -> Logger.info("InstallReferrerResponse.SERVICE_UNAVAILABLE")
                InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> Logger.info("InstallReferrerResponse.FEATURE_NOT_SUPPORTED")
                else -> {}
            }
        } catch (e: Exception) {
            Logger.logError(e)
        } finally {
            val client = task.client
            if (client != null) client.endConnection()
        }
    }

    /**
     * Builds an Uploader from seven fields of the holder in target, each cast to Provider.
     */
    override fun provide(): Any {
        val holder = target as u3_2
        return Uploader(
            holder.a as Provider?,
            holder.b as Provider?,
            holder.c as Provider?,
            holder.d as Provider?,
            holder.e as Provider?,
            holder.f as Provider?,
            holder.i as Provider?
        )
    }

    /**
     * Counts down whether the task succeeded or failed, so waiters cannot tell the outcome from
     * the latch alone.
     */
    override fun onComplete(task: Task<Any>) {
        (target as CountDownLatch).countDown()
    }
}
