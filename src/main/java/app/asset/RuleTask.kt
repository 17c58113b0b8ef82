/*
 * Implements many unrelated callback interfaces in one class, and each override casts the
 * constructor's target and argument to the types its use needs; create, runTask and onComplete
 * also branch on kind. The uses are: attaching a loaded rule model to a RuleAsset, clearing a
 * pending token request, building components or version entries, deleting or counting dropped
 * events, loading event batches with their metadata, routing activity results, ending a cancelled
 * animator, reporting sign-in and web results, posting an open-chat request, and starting
 * automatic event logging. The instance keeps no mutable state of its own; everything it changes
 * is reached through target and argument. A kind paired with the wrong target or argument type
 * fails with a ClassCastException at the cast.
 */
package app.asset

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Trace
import android.util.Log
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController
import app.billing.proxy.LineApiClientImpl
import app.webview.ResultReporter
import app.webview.WebActivity
import appevents.AutoLogger
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.auth.FirebaseAuth
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponseCode
import components.Component
import components.ComponentFactory
import crashguard.CrashGuard
import download.FileCallback
import eventstore.EventStore
import eventstore.Metadata
import eventstore.PersistedEvent
import eventstore.StoreFunction
import holders.LauncherHolder
import holders.VersionEntry
import http.HttpClient
import launchers.ResultLauncher
import lineapi.ApiCall
import lineapi.ApiResponse
import metrics.DropReason
import openchat.OpenChatService
import org.json.JSONException
import org.json.JSONObject
import priority.Priority
import requestcodes.RequestCodes
import requests.OpenChatParameters
import sdk.SdkConfig
import sdk.UserSettings
import sdkinternal.AppSettings
import sdkinternal.CallbackRegistry
import sdkinternal.ResultCallback
import signal.CancelListener
import sync.CriticalSection
import tasks.AppEventTask
import tokens.AccessToken
import tokens.IdTokenResult
import transport.EventContext
import upload.Uploader
import versions.VersionExtractor
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.charset.Charset

/**
 * Shared callback implementation; where one interface method serves several uses,
 * [kind] selects the behaviour. [target] and [argument] are the captured values.
 */
class RuleTask(val kind: Int, val target: Any?, val argument: Any?) : FileCallback,
    CancelListener, CriticalSection, ComponentFactory, ApiCall,
    ActivityResultCallback<Any?>, OnCompleteListener<Any>, Continuation<Any, Any>, StoreFunction {

    /** Attaches the model and the resolved rule file to the asset, then runs its callback. */
    override fun onFileReady(file: File) {
        // SlaveRuleLoader creates this with kind 0, the asset as target and the newly built model
        // as argument.
        val slave = target as RuleAsset
        val model = argument as RuleModel?
        slave.model = model
        // Both fields are set before onReady runs, so the callback sees the model and the file
        // together. When the asset has no ruleUri, the file arrives here whether or not it exists
        // on disk.
        slave.ruleFile = file
        val onReady = slave.onReady
        if (onReady != null) {
            onReady.run()
        }
    }

    /**
     * Once the token task finishes, this removes the deduplicator's pending entry for the key. It
     * returns the same task unchanged, so later continuations still see its result.
     */
    override fun then(task: Task<Any>): Any {
        val messaging = target as com.google.firebase.messaging.RequestDeduplicator
        val key = argument as String?
        synchronized(messaging) {
            // The removal runs while holding the deduplicator's monitor, so it is serialised with
            // any other code that synchronises on that instance.
            messaging.getTokenRequests.remove(key)
            return task
        }
    }

    /**
     * Kind 4 builds a VersionEntry named by target, with a value chosen by the extractor type. Any
     * other kind wraps the component's own factory call in a trace section named by target.
     */
    override fun create(container: androidx.recyclerview.widget.b_2): Any? {
        return when (kind) {
            4 -> {
                val name = target as String?
                val extractor = argument as VersionExtractor
                val context: Context = container.get(Context::class.java) as Context
                // The extractor type picks the value: 0 gives the target SDK, 1 gives the minimum
                // SDK, 2 gives a device form-factor tag, and any other type gives the installer
                // package name. Each case falls back to an empty string.
                val versionName: String? = when (extractor.type) {
                    0 -> {
                        val applicationInfo = context.applicationInfo
                        applicationInfo?.targetSdkVersion?.toString() ?: ""
                    }
                    1 -> {
                        val applicationInfo = context.applicationInfo
                        applicationInfo?.minSdkVersion?.toString() ?: ""
                    }
                    2 -> {
                        // Features are checked in this order, so a device reporting several
                        // features gets the first match; for example, a device reporting both
                        // television and watch yields "tv". The embedded feature is only queried
                        // on API 26 (O) and later.
                        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) "tv"
                        else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) "watch"
                        else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) "auto"
                        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) "embedded"
                        else ""
                    }
                    else -> {
                        val installer = context.packageManager.getInstallerPackageName(context.packageName)
                        // When the platform reports no installer the value is an empty string;
                        // otherwise the name is passed through FirebaseCommonRegistrar.safeValue.
                        if (installer != null) FirebaseCommonRegistrar.safeValue(installer) else ""
                    }
                }
                // The entry is returned even when the value is empty.
                VersionEntry(name, versionName)
            }
            else -> {
                val name = target as String?
                val component = argument as Component
                try {
                    // The section brackets only the factory call, so trace tools attribute its
                    // time to this component name. endSection runs in finally, even when the
                    // factory throws.
                    Trace.beginSection(name!!)
                    return component.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Kind 2 deletes the given event ids from the events table. Any other kind records the dropped
     * count for each event name as INVALID_PAYLOD.
     */
    override fun runTask(): Any? {
        when (kind) {
            2 -> {
                val uploader = target as Uploader
                @Suppress("UNCHECKED_CAST")
                val batchIds = argument as Iterable<Long>
                val storage = uploader.eventStore as EventStore
                // An empty id list is skipped, so no statement with an empty IN list is compiled.
                if (batchIds.iterator().hasNext()) {
                    val stmt = "DELETE FROM events WHERE _id in " + EventStore.toIdList(batchIds)
                    storage.getDatabase().compileStatement(stmt).execute()
                }
                return null
            }
            else -> {
                val uploader = target as Uploader
                @Suppress("UNCHECKED_CAST")
                val countByName = argument as HashMap<String, Int>
                // For example, {a=3, b=1} makes two calls: 3 drops recorded for a and 1 for b.
                for ((name, count) in countByName) {
                    (uploader.dropCounter as EventStore).recordDropped(count.toLong(), DropReason.INVALID_PAYLOD, name)
                }
                return null
            }
        }
    }

    /**
     * Loads events for the request, tops the batch up from the other priorities
     * and attaches each event's stored metadata.
     */
    override fun apply(db: Any?): Any? {
        val storage = target as EventStore
        val request = argument as EventContext
        val sqlDb = db as SQLiteDatabase

        // The whole batch, across all priorities, is capped at loadBatchSize.
        val limit = storage.config.loadBatchSize
        val events = storage.loadEvents(sqlDb, request, limit)

        // The other priorities are visited in the enum's declaration order, and each is asked only
        // for the slots still free. For example, with a limit of 50 and 30 events at the request's
        // priority, the next priority is asked for 20. The loop stops as soon as the batch is
        // full.
        for (priority in Priority.values()) {
            if (priority == request.priority) {
                continue
            }
            val remaining = limit - events.size
            if (remaining <= 0) {
                break
            }
            // The fallback context copies name and data from the request and changes only the
            // priority.
            val fallbackBuilder = EventContext.builder()
            fallbackBuilder.setName(request.name)
            fallbackBuilder.priority = priority
            fallbackBuilder.data = request.data
            events.addAll(storage.loadEvents(sqlDb, fallbackBuilder.build(), remaining))
        }

        val metadataByEvent = HashMap<Long, MutableSet<Metadata>>()
        // Builds a selection such as event_id IN (4,7,9) from the collected ids, with a comma
        // between ids and none after the last.
        val metadataQuery = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            metadataQuery.append(events[i].id)
            if (i < events.size - 1) {
                metadataQuery.append(',')
            }
        }
        metadataQuery.append(')')

        // A single query fetches the metadata rows for the whole batch. Columns 0, 1 and 2 read
        // below follow this projection order.
        val metadataCursor = sqlDb.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            metadataQuery.toString(),
            null,
            null,
            null,
            null
        )
        try {
            while (metadataCursor.moveToNext()) {
                val eventId = metadataCursor.getLong(0)
                // Rows are grouped by event id, and the set for an id is created on the first row
                // seen for it.
                var group = metadataByEvent[eventId]
                if (group == null) {
                    val set = HashSet<Metadata>()
                    metadataByEvent[eventId] = set
                    group = set
                }
                val key = metadataCursor.getString(1)
                val value = metadataCursor.getString(2)
                group.add(Metadata(key, value))
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            metadataCursor.close()
        }

        val resultIterator = events.listIterator()
        while (resultIterator.hasNext()) {
            val event = resultIterator.next()
            val id = event.id
            // Events with no metadata rows are left exactly as loaded.
            if (!metadataByEvent.containsKey(id)) {
                continue
            }

            val payload = event.event
            // The payload is rebuilt through its builder rather than changed in place. The list
            // slot is then replaced through the iterator's set, which keeps the batch order.
            val eventBuilder = payload.toBuilder()

            val group2 = metadataByEvent[id]!!
            val pairIterator = group2.iterator()
            while (pairIterator.hasNext()) {
                val pair = pairIterator.next()
                eventBuilder.addMetadata(pair.name, pair.value)
            }

            val context = event.context
            val built = eventBuilder.build()
            resultIterator.set(PersistedEvent(id, context, built))
        }

        return events
    }

    /**
     * The result arrives as a Pair of result code and Intent. A callback registered on the
     * launcher's registry for the request code takes precedence; otherwise the static callback for
     * the same code is used.
     */
    override fun onActivityResult(o: Any?) {
        val launcher = target as ResultLauncher
        val launcherHolder = argument as LauncherHolder

        val result = o as Pair<*, *>
        val handler = launcher.resultHandler
        // The request code is always the one for index 1, whatever result arrives.
        val requestCode = RequestCodes.forIndex(1)
        val resultCode = (result.first as Number).toInt()
        val data = result.second as Intent?

        val callback = (handler as CallbackRegistry).callbacks[requestCode]
        if (callback != null) {
            callback.onResult(data, resultCode)
        } else {
            var staticCallback: ResultCallback? = null
            // The static map is read under CallbackRegistry.lock, but the callback itself runs
            // after the lock is released.
            synchronized(CallbackRegistry.lock) {
                staticCallback = CallbackRegistry.staticCallbacks[requestCode]
            }
            staticCallback?.onResult(data, resultCode)
        }

        // The launcher is unregistered and cleared from its holder even when neither callback was
        // found, so each registration handles a single result.
        val registered = launcherHolder.launcher as ActivityResultLauncher<*>?
        if (registered != null) {
            registered.unregister()
        }
        launcherHolder.launcher = null
    }

    /**
     * end() jumps the animator to its final values rather than leaving it mid-way. A message is
     * logged only when FragmentManager verbose logging is on.
     */
    override fun onCancel() {
        val animator = target as Animator
        val operation = argument as SpecialEffectsController.Operation
        animator.end()
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Animator from operation $operation has been canceled.")
        }
    }

    /**
     * Kind 8 tells the messaging service that the intent's work is finished. Kind 12 reports a
     * sign-in outcome to the web activity. Any other kind forwards the task's string result, or
     * its failure, to the activity under callbackName.
     */
    override fun onComplete(task: Task<Any>) {
        when (kind) {
            8 -> {
                val service = target as com.google.firebase.messaging.EnhancedIntentService
                val intent = argument as Intent?
                service.finishTask(intent)
            }
            12 -> {
                val activity = target as WebActivity
                val auth = argument as FirebaseAuth
                if (task.isSuccessful) {
                    // If the auth field read here is null, a failure message is sent even though
                    // the task succeeded.
                    val currentUser = auth.f
                    if (currentUser == null) {
                        activity.sendLoginResult("Failure: Facebook Sign-In user null")
                    } else {
                        // The follow-up task's listener is registered scoped to the activity, so
                        // it is removed when the activity stops. ResultReporter, created with mode
                        // 2, handles the outcome.
                        val idTokenTask = FirebaseAuth.getInstance(currentUser.U()).d(currentUser)
                        idTokenTask.addOnCompleteListener(activity, ResultReporter(activity, idTokenTask, 2) as OnCompleteListener<IdTokenResult>)
                    }
                } else {
                    activity.sendLoginResult("Failure: " + task.exception)
                }
            }
            else -> {
                val activity = target as WebActivity
                val callbackName = argument as String?
                if (!task.isSuccessful) {
                    // The failure text embeds the exception's toString, for example "Failure:
                    // java.io.IOException: timeout".
                    activity.deliverResult(String.format("Failure: %s", task.exception), callbackName)
                } else {
                    activity.deliverResult(task.result as String?, callbackName)
                }
            }
        }
    }

    /**
     * Posts the parameters as a JSON body to the service's openchat/v1 openchats endpoint, with
     * headers built from the access token. The reply is parsed with the service's response parser.
     */
    override fun createOpenChat(token: AccessToken): ApiResponse {
        val client = target as LineApiClientImpl
        val parameters = argument as OpenChatParameters
        val service = client.service
        val uri = android.support.v4.media.session.a_2.buildUri(service.baseUri, "openchat/v1", "openchats")
        val httpClient = service.httpClient
        val headers = OpenChatService.headersFor(token)
        // If building the JSON throws, an empty object "{}" is sent instead of failing the call.
        val body: String = try {
            val json = JSONObject()
            json.put("name", parameters.name)
            json.put("description", parameters.description)
            json.put("creatorDisplayName", parameters.creatorDisplayName)
            json.put("category", parameters.category.value)
            json.put("allowSearch", parameters.allowSearch)
            json.toString()
        } catch (e: JSONException) {
            "{}"
        }
        val parser = OpenChatService.responseParser
        // The body is encoded with the platform default charset, and its byte length is passed to
        // openPostConnection before connecting.
        val bytes = body.toByteArray(Charset.defaultCharset())
        var connection: HttpURLConnection? = null
        try {
            try {
                connection = httpClient.openPostConnection(uri, bytes.size)
                // Headers are set before connect, because HttpURLConnection rejects request
                // property changes once connected. The body is written after connect.
                HttpClient.setHeaders(connection, headers)
                connection.connect()
                val outputStream = connection.outputStream
                outputStream.write(bytes)
                outputStream.flush()
                return HttpClient.readResponse(connection, parser, httpClient.responseOptions)
            } catch (e: IOException) {
                // An IOException from connecting, writing or reading becomes a NETWORK_ERROR
                // response; other exceptions still propagate.
                return ApiResponse.createAsError(LineApiResponseCode.NETWORK_ERROR, LineApiError(e))
            }
        } finally {
            // disconnect runs on both the success and the error path. connection is still null
            // only when opening the connection failed.
            connection?.disconnect()
        }
    }

    /** Starts the automatic app-event logging task once, when both the app settings and the user settings enable it. */
    fun logAppEventIfEnabled() {
        val settings = target as AppSettings?
        val appId = argument as String?
        if (!CrashGuard.isCrashing(AutoLogger::class.java)) {
            try {
                var userAutoLogEnabled = false
                // The app-level flag counts as false when settings is null.
                val isAutoLogAppEventsEnabled = (settings != null && settings.autoLogEnabled)
                if (!CrashGuard.isCrashing(UserSettings::class.java)) {
                    try {
                        // If UserSettings is flagged by CrashGuard or reading it throws, this stays
                        // false and nothing is started.
                        userAutoLogEnabled = UserSettings.isAutoLogAppEventsEnabled()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, UserSettings::class.java)
                    }
                }

                if (isAutoLogAppEventsEnabled && userAutoLogEnabled) {
                    val logger = AutoLogger.INSTANCE
                    if (!CrashGuard.isCrashing(logger)) {
                        try {
                            // The flag is set before the task is queued, so later calls that see
                            // it set queue nothing.
                            if (!AutoLogger.started) {
                                AutoLogger.started = true
                                // AppEventTask is queued on the SDK executor with the app id and
                                // mode 2.
                                SdkConfig.getExecutor().execute(AppEventTask(appId, 2))
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(e, logger)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, AutoLogger::class.java)
            }
        }
    }
}
