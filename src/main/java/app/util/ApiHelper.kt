/*
 * Bundles several unrelated callback and helper implementations into one class, where the kind
 * value changes behaviour only in getFlagValue. The companion holds shared per-kind instances and
 * static helpers. One helper turns error-code JSON into code-to-subcode sets. Another sends a POST
 * form request and converts the reply into a Response. Two more run a timeout priority queue:
 * scheduleNode inserts nodes by scheduled time, and takeNode waits on the shared condition and
 * removes heads that have expired. The instance methods sync CardView padding with a rounded-rect
 * drawable, build a profile from a "me" JSON reply, create and recycle bitmaps, and delegate
 * version lookups to FlagStore; many overrides do nothing.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.cardview.widget.CardView
import app.apk.signing.ApiResponse
import app.apk.signing.Charsets
import app.apk.signing.ErrorResponse
import app.apk.signing.ExceptionResponse
import app.apk.signing.Response
import app.inject.ScrollListener
import auth.GrantTypeProvider
import bitmap.BitmapPool
import app.key.CacheKey
import card.CardViewItem
import change.ItemChangeListener
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.facebook.FacebookException
import com.facebook.Profile
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpi
import com.google.android.gms.internal.measurement.zzqa
import com.google.android.gms.internal.measurement.zzqy
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import components.ComponentFactory
import dynamite.VersionSource
import engine.EmptyValue
import flags.FlagStore
import flags.FlagSupplier
import graph.ErrorLogger
import graph.ProfileManager
import index.IndexListener
import injection.ResultListener
import manager.ManagerListener
import measurement.MeasurementFlags
import org.json.JSONObject
import provider.ItemListener
import setup.SetupOptions
import shape.RoundRectDrawable
import shape.RoundRectMath
import social.CacheProvider
import social.ErrorClassification
import state.StateListener
import timeout.TimeoutNode
import timeout.WatchdogThread
import work.Worker
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.min

/**
 * Instances keep no mutable state of their own, and kind is read only by getFlagValue.
 */
class ApiHelper(val kind: Int) : BitmapPool, GrantTypeProvider, Lifecycle, ComponentFactory, ScrollListener, IndexListener, ItemListener, VersionSource, ErrorLogger, CacheProvider, ItemChangeListener, ResultListener, ManagerListener, StateListener, FlagSupplier {

    /**
     * Ignores both arguments and uses kind 7, which getFlagValue handles in its else branch.
     */
    constructor(options: SetupOptions, manager: androidx.fragment.app.FragmentManager) : this(7)

    companion object {
        var instance: ApiHelper? = null

        // Prebuilt helpers, one per kind. Kinds 24 to 28 each have their own getFlagValue branch;
        // 5, 8 and 29 fall through to the else branch.
        val typeFive = ApiHelper(5)

        val typeEight = ApiHelper(8)

        val typeTwentyFour = ApiHelper(24)

        val typeTwentyFive = ApiHelper(25)

        val typeTwentySix = ApiHelper(26)

        val typeTwentySeven = ApiHelper(27)

        val typeTwentyEight = ApiHelper(28)

        val typeTwentyNine = ApiHelper(29)

        // Example: {"items":[{"code":190,"subcodes":[460,0]},{"code":0}]} gives {190={460}}. The
        // zero code is skipped and the zero subcode is dropped. A code with a missing or empty
        // subcode list maps to null. A missing or empty items array returns null instead of an
        // empty map.
        fun parseErrorSubcodes(
            json: JSONObject
        ): HashMap<Int, HashSet<Int>?>? {
            val itemsArray = json.optJSONArray("items")
            if (itemsArray == null || itemsArray.length() == 0) {
                return null
            }
            val subcodesByCode =
                HashMap<Int, HashSet<Int>?>()


            for (i in 0 until itemsArray.length()) {
                // Entries that are not JSON objects are skipped rather than failing the whole
                // parse.
                val item = itemsArray.optJSONObject(i) ?: continue
                // optInt yields 0 for a missing or non-numeric code, so such items are ignored by
                // the check below.
                val code = item.optInt("code")
                if (code != 0) {
                    val subcodesArray = item.optJSONArray("subcodes")
                    var subcodes: HashSet<Int>? = null
                    if (subcodesArray != null && subcodesArray.length() > 0) {
                        subcodes = HashSet()
                        for (j in 0 until subcodesArray.length()) {
                            val subcode = subcodesArray.optInt(j)
                            if (subcode != 0) {
                                subcodes.add(subcode)
                            }
                        }
                    }
                    // If an item repeats a code, the later item replaces the earlier subcode set.
                    subcodesByCode[code] = subcodes
                }
            }
            return subcodesByCode
        }

        // query is appended after a literal "?", so it must already be encoded. Any exception
        // becomes an ExceptionResponse rather than being thrown, including a bad URL, a timeout or
        // invalid JSON from parseResponse. The connection is disconnected in every case.
        fun postForm(
            baseUrl: String,
            query: String,
            body: ByteArray?,
            headers: HashMap<String, String>
        ): Response {
            var connection: HttpURLConnection? = null
            return try {
                connection = URL("$baseUrl?$query").openConnection() as HttpURLConnection
                connection.apply {
                    setDoInput(true)
                    setDoOutput(true)
                    setUseCaches(false)
                    setRequestMethod("POST")

                    // Both connecting and reading give up after 5000 ms, and the failure surfaces
                    // through the catch as an ExceptionResponse.
                    setConnectTimeout(5000)
                    setReadTimeout(5000)
                    if (body != null) {
                        // Fixed-length mode must be set before connect, and exactly body.size
                        // bytes must then be written; with no body the default mode stays.
                        setFixedLengthStreamingMode(body.size)
                    }
                    for ((key, value) in headers) {
                        setRequestProperty(key, value)
                    }
                    // Set after the caller's headers, so it replaces any Connection header passed
                    // in.
                    setRequestProperty("Connection", "close")
                }
                // The output stream is written only after connect, so every request property above
                // must already be in place.
                connection.connect()
                if (body != null) {
                    val out = BufferedOutputStream(connection.outputStream)
                    out.write(body)
                    out.flush()
                    out.close()
                }

                // Runs while the connection is still open; the finally block disconnects only
                // after the body has been read.
                parseResponse(connection)
            } catch (e: Exception) {
                ExceptionResponse(e)
            } finally {
                connection?.disconnect()
            }
        }

        // Only status 200 is parsed; every other code, including other 2xx values, becomes an
        // ErrorResponse carrying the status message. Lines are joined without separators, which is
        // harmless for JSON. A key that is absent or holds JSON null leaves the ApiResponse
        // default in place. Invalid JSON throws to the caller.
        fun parseResponse(conn: HttpURLConnection): Response {
            return if (conn.responseCode == 200) {
                val sb = StringBuilder()
                val reader = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8))
                var line: String?
                while (reader.readLine().also {
                        line = it
                    } != null) {
                    sb.append(line)
                }

                val resultStr = sb.toString()
                reader.close()
                val response = ApiResponse()
                JSONObject(resultStr).apply {
                    if (has("code") && !isNull("code")) response.code = optInt("code")
                    if (has("config") && !isNull("config")) response.config = optString("config")
                    if (has("body") && !isNull("body")) response.body = optString("body")
                    if (has("msg") && !isNull("msg")) response.msg = optString("msg")
                }
                response
            } else {
                ErrorResponse(conn.responseMessage)
            }
        }

        /**
         * Returns the timed-out head of the queue, or the head sentinel once the idle timeout
         * passes while the queue stays empty.
         */
        @Suppress("UNCHECKED_CAST")
        @Throws(InterruptedException::class)
        fun takeNode(): TimeoutNode? {
            val queue = TimeoutNode.queue
            // The elements array is used from index 1, so slot 1 holds the earliest scheduled node
            // and slot 0 is never read.
            val node: TimeoutNode? = (queue.elements as Array<TimeoutNode?>)[1]

            if (node == null) {
                // Queue is empty. Wait until either something is enqueued or the idle timeout elapses.
                val startNanos = System.nanoTime()
                TimeoutNode.condition.await(
                    TimeoutNode.IDLE_MILLIS,
                    TimeUnit.MILLISECONDS
                )
                // Returning null makes the caller look again. This covers a node being enqueued
                // during the wait, or a wakeup that comes before the full idle period has passed.
                return if ((queue.elements as Array<TimeoutNode?>)[1] == null
                    && System.nanoTime() - startNanos >= TimeoutNode.IDLE_NANOS
                ) {
                    TimeoutNode.head // The idle timeout elapsed.
                } else null
            }

            // Example: a node scheduled at 1,000,000 ns, checked at 400,000 ns, waits 600,000 ns.
            // The method then returns null instead of removing the node, because the head may have
            // changed during the wait.
            val waitNanos: Long = node.scheduledNanos - System.nanoTime()

            // The head of the queue hasn't timed out yet. Await that.
            if (waitNanos > 0) {
                TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }

            // The head of the queue has timed out. Remove it.
            queue.remove(node)
            node.state = 2
            return node
        }

        /**
         * Schedules [node] in the queue, starting the watchdog thread on first use.
         */
        @Suppress("UNCHECKED_CAST")
        fun scheduleNode(node: TimeoutNode) {
            // The first call creates the head sentinel and starts one watchdog thread. Because the
            // thread is a daemon, it does not keep the process alive.
            if (TimeoutNode.head == null) {
                TimeoutNode.head =
                    TimeoutNode()
                val watchdog =
                    WatchdogThread("Okio Watchdog")
                watchdog.isDaemon = true
                watchdog.start()
            }
            val now = System.nanoTime()
            val timeoutNanos: Long = node.timeoutNanos
            val hasDeadline: Boolean = node.hasDeadline
            // Example: a 5 s timeout with a deadline 2 s away schedules the node at now plus 2 s.
            if (timeoutNanos != 0L && hasDeadline) {
                // Compute the earliest event; either timeout or deadline.
                node.scheduledNanos = min(
                    timeoutNanos,
                    node.deadlineNanoTime() - now
                ) + now
            } else if (timeoutNanos != 0L) {
                node.scheduledNanos = now + timeoutNanos
            } else {
                // A node with neither a timeout nor a deadline must not be scheduled.
                if (!hasDeadline) {
                    throw AssertionError()
                }
                node.scheduledNanos = node.deadlineNanoTime()
            }

            // Grow the backing array when it is full, then insert the node.
            val queue = TimeoutNode.queue
            // size is increased before the insert, so with a 1-based layout the array length must
            // stay above size. For example, with length 8, size reaching 8 doubles the array to 16
            // so that slot 8 exists.
            val size = queue.size + 1
            queue.size = size
            val elements = queue.elements as Array<TimeoutNode?>
            if (size == elements.size) {
                val grown = arrayOfNulls<TimeoutNode>(size * 2)
                elements.copyInto(grown)
                queue.elements = grown
            }
            queue.insert(size, node)

            // Wake the watchdog thread when the node became the head of the queue.
            if (node.index == 1) {
                TimeoutNode.condition.signal()
            }
        }

        // Both maps set each listed code to null with no subcode set, and every other constructor
        // argument is null.
        fun createErrorClassification():
                ErrorClassification = ErrorClassification(
            null,
            hashMapOf<Int, Set<Int>?>(
                2 to null,
                4 to null,
                9 to null,
                17 to null,
                341 to null
            ),
            hashMapOf<Int, Set<Int>?>(
                102 to null,
                190 to null,
                412 to null
            ),
            null, null, null
        )
    }

    /**
     * The drawable is updated and redrawn only when the radius or one of the two card flags
     * differs from what it already holds. Without compat padding the padding is cleared. Otherwise
     * the helper's values are rounded up to whole pixels: for example, 3.2 becomes 4. The same
     * value is used for left and right, and another for top and bottom.
     */
    fun updateCardPadding(
        item: CardViewItem,
        radius: Float
    ) {
        val drawable =
            item.drawable as RoundRectDrawable
        val cardView =
            item.cardView as CardView
        val useCompatPadding = cardView.getUseCompatPadding()
        val preventCornerOverlap = cardView.getPreventCornerOverlap()
        if (radius != drawable.cornerRadius || drawable.useCompatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.cornerRadius = radius
            drawable.useCompatPadding = useCompatPadding
            drawable.preventCornerOverlap = preventCornerOverlap
            // Bounds are recomputed from the new values before invalidateSelf requests a redraw
            // with them.
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }
        if (!cardView.getUseCompatPadding()) {
            item.setPadding(0, 0, 0, 0)
            return
        }
        // The drawable is read again after the update, so the padding uses the radius just
        // applied.
        val current =
            item.drawable as RoundRectDrawable
        val cornerRadius = current.cornerRadius
        val maxShadowSize = current.maxShadowSize

        val horizontal = ceil(
            RoundRectMath.horizontalPadding(
                cornerRadius,
                maxShadowSize,
                cardView.getPreventCornerOverlap()
            ).toDouble()
        ).toInt()
        val vertical = ceil(
            RoundRectMath.verticalPadding(
                cornerRadius,
                maxShadowSize,
                cardView.getPreventCornerOverlap()
            ).toDouble()
        ).toInt()
        item.setPadding(horizontal, vertical, horizontal, vertical)
    }

    /**
     * Lazily creates the shared classification on first call and returns the same object
     * afterwards.
     */
    @Synchronized
    fun getErrorClassificationInstance(): ErrorClassification {
        if (ErrorClassification.instance == null) {
            ErrorClassification.instance = createErrorClassification()
        }
        return ErrorClassification.instance!!
    }

    override fun createBitmap(
        width: Int,
        height: Int,
        config: Bitmap.Config?
    ): Bitmap {
        // A null config throws here; the fallback variant below behaves identically.
        return Bitmap.createBitmap(width, height, config!!)
    }

    override fun createBitmapFallback(
        width: Int,
        height: Int,
        config: Bitmap.Config?
    ): Bitmap {
        return Bitmap.createBitmap(width, height, config!!)
    }

    /**
     * A null reply or a missing id only logs a warning and leaves the current profile unchanged.
     * Otherwise a profile is built from the name fields and two URIs and set as current, with true
     * passed as the second argument.
     */
    override fun onMeResponse(json: JSONObject?) {
        val id: String? = json?.optString("id", null)
        if (id == null) {
            Log.w("Profile", "No user ID returned on Me request")
            return
        }
        val link = json.optString("link")
        // The null default makes a missing picture key yield null, so no URI is parsed for it.
        val picture = json.optString("profile_picture", null)
        val profile = Profile(
            id,
            json.optString("first_name"),
            json.optString("middle_name"),
            json.optString("last_name"),
            json.optString("name"),
            if (link != null) Uri.parse(link) else null,
            if (picture != null) Uri.parse(picture) else null
        )

        ProfileManager.Companion.getInstance().setCurrentProfile(profile, true)
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun getRefreshGrantType(): String = "refresh_access_token"

    override fun logUnexpectedError(error: FacebookException) {
        Log.e("Profile", "Got unexpected exception: $error")
    }

    override fun provide(): Any {
        // Returns a new EmptyValue on every call.
        return EmptyValue()
    }

    override fun onEntryAdded(
        key: CacheKey,
        worker: Worker
    ) {
    }

    override fun getLocalVersion(
        context: Context,
        key: String
    ): Int {
        // Both version lookups only forward to FlagStore; this one reads an int value for the key.
        return FlagStore.intValue(context, key)
    }

    override fun getCacheFile(key: CacheKey): File? {
        return null
    }

    override fun onMapReady(map: HashMap<*, *>) {

    }

    override fun create(
        container: androidx.recyclerview.widget.b_2
    ): Any? {
        return AnalyticsConnectorRegistrar.zza(container)
    }

    override fun onReady() {

    }

    override fun addListener(listener: LifecycleListener) {
        // The listener is started at once and not retained, so removeListener below has nothing to
        // remove.
        listener.onStart()
    }

    override fun onIndexChanged(p0: Int) {
    }

    override fun onScrollLimit(
        p0: Int,
        p1: Int,
        p2: Int,
        p3: Boolean
    ) {

    }

    override fun onScrollProgress(
        p0: Int,
        p1: Int,
        p2: Int,
        p3: Int
    ) {
    }

    override fun onItemChanged(
        p0: Int,
        p1: Any?
    ) {
    }

    override fun removeListener(listener: LifecycleListener) {
    }

    override fun onCleared() {
    }

    override fun getRemoteVersion(
        context: Context,
        key: String,
        flag: Boolean
    ): Int {
        return FlagStore.flagValue(
            context, key, flag
        )
    }

    override fun getIgGrantType(): String = "ig_refresh_token"

    /**
     * Kinds 24 and 25 read directly from their own sources. Kinds 26 to 28 and the else branch
     * first touch MeasurementFlags.all. Kinds 27 and 28 convert their reading to Int. Any kind
     * outside 24 to 28, such as 5, 7, 8 or 29, takes the else branch.
     */
    override fun getFlagValue(): Any {
        return when (kind) {
            24 -> zzpi.zza()
            25 -> zzqa.zza()
            26 -> {
                MeasurementFlags.all
                zzqy.zza()
            }
            27 -> {
                MeasurementFlags.all
                zzpc.zzal()
                    .toInt()
            }

            28 -> {
                MeasurementFlags.all
                zzpc.zzr().toInt()
            }
            else -> {
                MeasurementFlags.all
                zzpc.zzN()
            }
        }
    }
}
