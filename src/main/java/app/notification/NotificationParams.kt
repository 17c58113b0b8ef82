/*
 * Wraps one delegate object, held in target, behind many callback and adapter interfaces, and the
 * Int type given at construction picks which role some methods play. Each constructor sets type
 * and fills target with the object that role needs. Each method casts target to the kind it
 * expects, so an instance may only be used through methods that match how it was built. Most of
 * the code reads notification data from a Bundle through getStringValue. That method turns
 * "gcm.n." keys into the long "gcm.notification." form when it needs to, and the typed getters
 * parse its strings into ints, longs, booleans, JSON arrays and localized text.
 */
package app.notification

import android.app.Application
import android.content.ClipDescription
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.g0_2
import androidx.appcompat.app.n0_2
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.d2_2
import androidx.appcompat.widget.n_2
import androidx.fragment.app.h0_2
import bd.o_2
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.internal.d0_2
import com.google.android.gms.internal.firebase_auth_api.zze
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.datepicker.l_2
import j.c0_2
import j.v_2
import n0.r1_2
import n0.r_2
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Arrays
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.Optional
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

/**
 * Some methods, such as a, collect, i, d and k, branch on type. Others assume one kind of target
 * whatever type holds, and a mismatch throws ClassCastException at the cast.
 */
open class NotificationParams(@JvmField val type: Int) : r_2, v_2, j.i_2, Flow<Any?>,
    com.google.android.material.button.b_2, OnFailureListener, e1.h, d2_2, l3.a_2, Callback<Any?>, CallAdapter<Any?, Any?>, Converter<ResponseBody, Any?> {

    /**
     * Written by the constructors, and by any code that holds the public field. Every method reads
     * it through a cast, and a null target only reaches the View-based methods without failing.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, type: Int) : this(type) {
        this.target = target
    }

    /**
     * Type 29 wraps the context in lb.f_2. Any other type, including the 0 that getInstance uses,
     * loads the sign-in store and looks up the stored default account id. It then reads the
     * options stored under the key built from "googleSignInOptions" and that id.
     */
    constructor(context: Context, type: Int) : this(type) {
        when (type) {
            29 -> this.target = lb.f_2(context, 0.toByte())
            else -> {
                target = GoogleSignInStore.getInstance(context)
                (target as GoogleSignInStore).load()
                val encodedInstanceId: String? =
                    (target as GoogleSignInStore).getString("defaultGoogleSignInAccount")
                // isEmpty treats null and "" alike, so the options lookup is skipped when no
                // default account id is stored.
                if (!TextUtils.isEmpty(encodedInstanceId)) {
                    val encodedOptions: String? = (target as GoogleSignInStore).getString(
                        GoogleSignInStore.buildKey(
                            "googleSignInOptions",
                            encodedInstanceId
                        )
                    )
                    if (encodedOptions != null) {
                        // A JSONException from parsing the stored options is swallowed, so a
                        // malformed entry does not stop construction.
                        try {
                            GoogleSignInOptions.P(encodedOptions)
                        } catch (jsonException: JSONException) {
                        }
                    }
                }
            }
        }

    }

    /**
     * The SDK check picks between two helper classes that receive the same three values. The N_MR1
     * release is API 25.
     */
    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) : this(22) {
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            p0.f_2(contentUri, description, linkUri)
        } else {
            ab.a_2(contentUri, description, linkUri, 22)
        }
    }

    /**
     * This object is passed to the helper while target is still null, so the helper must not call
     * back into target-based methods during its own construction.
     */
    constructor() : this(21) {
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            o0.j_2(this)
        } else {
            o0.i_2(this)
        }
    }

    constructor(delegate: e1.h) : this(15) {
        this.target = delegate
    }

    /**
     * Builds a refresher whose Handler runs on a new background HandlerThread, with refresher.d
     * built from the refresher and the app's name. It then registers the Application and a d0_2
     * built on this object with c_2.
     */
    constructor(app: a8.h) : this(14) {
        app.a()
        val context: Context = app.a
        val refresher = h8.d_2()
        h8.d_2.e.e("Initializing TokenRefresher")
        val handlerThread = HandlerThread("TokenRefresher", Process.THREAD_PRIORITY_BACKGROUND)
        // The thread has to be started before its looper is read, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        handlerThread.start()
        val looper: Looper = handlerThread.looper
        refresher.c = zze(looper)
        app.a()
        val name: String = app.b
        refresher.d = z7.a_2(refresher, name)
        this.target = refresher
        com.google.android.gms.common.api.internal.c_2.b(context.applicationContext as Application)
        com.google.android.gms.common.api.internal.c_2.e.a(d0_2(this, 1))
    }

    constructor(produceNewData: k8.a_2) : this(12) {
        target = produceNewData
    }

    /**
     * Matches the type 6 branch of collect, which runs this block.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(6) {
        target = block
    }

    /**
     * A null bundle fails at once with message "data". The copy keeps later changes to the
     * caller's Bundle out of the values read here.
     */
    constructor(bundle: Bundle?) : this(9) {
        if (bundle == null) {
            throw NullPointerException("data")
        }
        target = Bundle(bundle)
    }

    override fun q(): Flow<Any?> {
        return (target as e1.h).q()
    }

    /**
     * Default with no node. Subclasses that handle virtual views override this, and findFocus and
     * performAction below in the same way.
     */
    open fun createAccessibilityNodeInfo(virtualViewId: Int): o0.h? {
        return null
    }

    open fun findFocus(focus: Int): o0.h? {
        return null
    }

    /**
     * A null target does nothing. Otherwise the keyboard is hidden for the window that the view's
     * token belongs to.
     */
    open fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Keeps only keys that start with "google.c.a." plus the exact key "from". For example, {from,
     * google.c.a.e, gcm.n.title} becomes {from, google.c.a.e}. The loop reads the original
     * bundle's keys and removes from the copy, so it never changes the set it is iterating.
     */
    open fun filterExtras(): Bundle {
        val bundle = target as Bundle
        val initialExtras = Bundle(bundle)
        for (key in bundle.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                initialExtras.remove(key)
            }
        }
        return initialExtras
    }

    open fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * A text editor, or a view in edit mode, takes focus itself. Otherwise the root's focused view
     * is used, then the content view. The posted l_2 runs only if the chosen view has window
     * focus.
     */
    open fun requestViewFocus() {
        val view = target as View?
        if (view != null) {
            var findFocus: View? = null
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus()
                findFocus = view
            } else {
                findFocus = view.getRootView().findFocus()
            }
            if (findFocus == null) {
                findFocus = view.getRootView().findViewById(android.R.id.content)
            }
            if (findFocus != null && findFocus.hasWindowFocus()) {
                findFocus.post(l_2(findFocus, 2))
            }
        }
    }


    /**
     * The store's own lock guards the clear. apply() writes to disk asynchronously, but the
     * in-memory preferences are empty when it returns.
     */
    @Synchronized
    open fun clearStore() {
        val store = target as GoogleSignInStore
        val lock: ReentrantLock = store.lock
        lock.lock()
        try {
            store.prefs.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Type 2 forwards the close to g0_2.s. Other types first call c(false) on the c0_2 menu's
     * z.k(), then pass the close on to the presenter's callback e when one is set.
     */
    override fun a(menu: j.k_2?, allMenusAreClosing: Boolean) {
        when (type) {
            2 -> (this.target as g0_2).s(menu)
            else -> {
                if (menu is c0_2) {
                    menu.z.k().c(false)
                }
                val presenter: n_2 = target as n_2
                val callback: v_2? = presenter.e
                callback?.a(menu, allMenusAreClosing)
            }
        }
    }

    /**
     * Type 6 runs the stored block. Other types collect the target flow through a collector
     * wrapped in o_2.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (type) {
            6 -> {
                // The stored block runs against a collector bound to the caller's context
                val safeCollector = cd.k_2(collector, coroutineContext)
                try {
                    (target as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // This sits in finally so the wrapper is released even when the block throws
                    // or is cancelled.
                    safeCollector.releaseIntercepted()
                }
            }
            else -> {
                (target as Flow<Any?>).collect(o_2(collector, 1))
            }
        }
    }

    /**
     * Drops every pending callback on the popup's handler, then finds menu by identity in popup.v.
     * If it is found, a j.c_2 carrying the next entry is posted 200 ms later with menu as its
     * token. For example, with 3 entries and menu at index 1, next is entry 2, and at index 2 next
     * is null.
     */
    override fun l(menu: j.k_2?, item: j.m_2?) {
        val popup = target as j.e_2
        val handler: Handler = popup.f
        handler.removeCallbacksAndMessages(null)
        val infos = popup.v
        val size: Int = infos.size
        var index: Int = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (infos.get(index) as j.d_2).b) {
                break
            }
            index = index + 1
        }
        if (index != -1) {
            val nextIndex: Int = index + 1
            val next: j.d_2? = if (nextIndex < infos.size) infos.get(nextIndex) as j.d_2 else null
            handler.postAtTime(j.c_2(0, this, next, item, menu), menu, SystemClock.uptimeMillis() + 200)
        }
    }

    /**
     * The function is wrapped in i1.c_2 before it reaches the delegate's m.
     */
    override suspend fun m(function: Function2<*, *, *>): Any? {
        return (target as e1.h).m(i1.c_2(function, null, 0))
    }

    override fun k(menu: j.k_2?, menuItem: MenuItem?): Boolean {
        return when (type) {
            3 -> false
            else -> false
        }
    }

    /**
     * This and onResponse are the two ends of an enqueued call, and each resumes the continuation
     * once.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as Continuation<Any?>).resumeWithException(t)
    }

    /**
     * Cancels only the callbacks posted with this menu as token, such as the delayed post that l
     * makes.
     */
    override fun e(menu: j.k_2?, menuItem: MenuItem?) {
        (target as j.e_2).f.removeCallbacksAndMessages(menu)
    }

    /**
     * For type 3, if bar.a.a.p() holds, the panel is closed. Otherwise the menu is reported as
     * opened only when onPreparePanel accepts it. Other types call s() on each provider in
     * toolbar.s0.d unless the presenter exists and g() is true, and then pass the call on to
     * toolbar.A0.
     */
    override fun i(menu: j.k_2?) {
        when (type) {
            3 -> {
                val bar = target as n0_2
                val callback: Window.Callback = bar.b
                if (bar.a.a.p()) {
                    callback.onPanelClosed(108, menu!!)
                } else if (callback.onPreparePanel(0, null, menu!!)) {
                    callback.onMenuOpened(108, menu)
                }
            }
            else -> {
                val toolbar = target as Toolbar
                val presenter: n_2? = toolbar.a.f0
                if (presenter == null || !presenter.g()) {
                    for (provider in toolbar.s0.d) {
                        (provider as h0_2).a.s()
                    }
                }
                val callback: NotificationParams? = toolbar.A0
                callback?.i(menu)
            }
        }
    }

    /**
     * Builds an r2.i_2 from the holder's b and c fields, which are cast to v5.g and ab.a_2.
     */
    override fun g(): Any? {
        val holder = target as ac.o_2
        return r2.i_2(holder.b as v5.g, holder.c as ab.a_2)
    }

    /**
     * Type 2 always returns true, even when the window callback is null. Other types ask the
     * presenter's callback only when menu is not the presenter's current menu c, and return false
     * otherwise.
     */
    override fun d(menu: j.k_2?): Boolean {
        return when (type) {
            2 -> {
                (this.target as g0_2).U.callback?.onMenuOpened(108, menu!!)
                true
            }
            else -> {
                val presenter: n_2 = target as n_2
                val current = presenter.c
                var handled = false
                if (menu !== current) {
                    val callback: v_2? = presenter.e
                    if (callback != null) {
                        handled = callback.d(menu)
                    }
                }
                handled
            }
        }
    }

    /**
     * The result comes from re.h(call) and is returned at once, while the p7.h callback completes
     * it later when the enqueued call ends.
     */
    override fun adapt(call: Call<Any?>): Any? {
        val result = re.h(call)
        call.enqueue(p7.h(result, 2))
        return result
    }

    /**
     * When the response is not successful, the continuation resumes with a failure built from the
     * response. When it is, a null body also becomes a failure naming the method. The !! requires
     * the request to carry an Invocation tag.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val continuation = target as Continuation<Any?>
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                val request: Request = call.request()
                val invocation: Invocation = request.tag(Invocation::class.java)!!
                val method: Method = invocation.method()
                val e = KotlinNullPointerException(
                    "Response from " +
                            method.declaringClass.name +
                            "." +
                            method.name +
                            " was null but response body type was declared as non-null"
                )
                continuation.resumeWithException(e)
                return
            }
            continuation.resume(body)
            return
        }
        continuation.resumeWithException(HttpException(response))
    }

    /**
     * The response type is whatever Type was stored as target, or null.
     */
    override fun responseType(): Type? {
        return target as Type?
    }

    /**
     * Only a8.l_2 failures reschedule. Every other exception is ignored. refresher.b is the delay
     * in seconds and refresher.a is the wall-clock time in ms of the next refresh.
     */
    override fun onFailure(e: Exception) {
        if (e is a8.l_2) {
            val logger = h8.d_2.e
            logger.e("Failure to refresh token; scheduling refresh after failure")
            val refresher = (target as z7.a_2).c
            val i: Int = refresher.b.toInt()
            // Doubles the delay up to 960 seconds; unknown delays restart at 30
            refresher.b = when (i) {
                30, 60, 120, 240, 480 -> 2L * refresher.b
                960 -> 960L
                else -> 30L
            }
            val currentTimeMillis = System.currentTimeMillis()
            // For example, b = 60 with currentTimeMillis = 1,000,000 gives a = 1,060,000. The post
            // below uses the same 60,000 ms delay.
            refresher.a = refresher.b * 1000L + currentTimeMillis
            logger.e("Scheduling refresh for " + refresher.a)
            refresher.c.postDelayed(refresher.d, refresher.b * 1000L)
        }
    }

    /**
     * The new insets are kept only when the bar fits system windows, and otherwise null is stored.
     * Redraw and layout happen only when the stored value changes, and the insets passed in are
     * always returned unchanged.
     */
    override fun f(view: View?, insets: r1_2?): r1_2? {
        val appBar: AppBarLayout = (this.target as AppBarLayout)
        val newInsets: r1_2? = if (appBar.getFitsSystemWindows()) insets else null
        if (!Objects.equals(appBar.i, newInsets)) {
            appBar.i = newInsets
            // Drawing is turned on only when i0 is set and the top inset is positive.
            appBar.setWillNotDraw(!(appBar.i0 != null && appBar.getTopInset() > 0))
            appBar.requestLayout()
        }
        return insets
    }

    /**
     * A null result from the delegate becomes Optional.empty() rather than null.
     */
    override fun convert(body: ResponseBody): Any {
        return Optional.ofNullable(
            (target as Converter<ResponseBody, Any?>).convert(
                body
            )
        )
    }

    /**
     * A missing or empty value gives null. "12" gives 12, while "1.5" or "abc" log a warning with
     * the short key and give null.
     */
    open fun getIntegerValue(key: String): Int? {
        val value = getStringValue(key)
        return if (!TextUtils.isEmpty(value)) {
            try {
                value?.toInt()
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of ${stripPrefix(key)}($value) into an int")
                null
            }
        } else null
    }

    /**
     * Same rules as getIntegerValue, but parses to a Long from the event time key.
     */
    open fun getEventTime(): Long? {
        val value = getStringValue(KEY_EVENT_TIME)
        if (!TextUtils.isEmpty(value))
            return try {
                value?.toLong()
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of ${stripPrefix(KEY_EVENT_TIME)}($value) into a long")
                null
            }
        return null
    }

    /**
     * Needs exactly three entries: a color string, then two ints that optInt reads as 0 when they
     * are not numeric. For example, ["#FF0000", 100, 200] gives [Color.RED, 100, 200]. An
     * unparsable color throws IllegalArgumentException from parseColor, which is caught, and so is
     * a color equal to Color.BLACK. Either case gives null.
     */
    open fun getLightSettings(): IntArray? {
        val array = getJsonArray("gcm.n.light_settings")
        if (array == null) {
            return null
        }
        var lightSettings: IntArray? = null
        try {
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val color = Color.parseColor(array.optString(0))
            if (color == Color.BLACK) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            lightSettings = IntArray(3)
            lightSettings[0] = color
            lightSettings[1] = array.optInt(1)
            lightSettings[2] = array.optInt(2)
        } catch (e: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: $array. Skipping setting LightSettings")
        } catch (e: IllegalArgumentException) {
            Log.w("NotificationParams", "LightSettings is invalid: $array. ${e.message}. Skipping setting LightSettings")
        }
        return lightSettings
    }

    /**
     * An empty or missing value gives null without a log. Only text that is present but not a JSON
     * array logs a warning.
     */
    open fun getJsonArray(key: String): JSONArray? {
        val value = getStringValue(key)
        return if (!TextUtils.isEmpty(value)) {
            try {
                JSONArray(value)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key ${stripPrefix(key)}: $value, falling back to default")
                null
            }
        } else null
    }

    /**
     * A literal value under key comes first. Otherwise the resource named by key + "_loc_key" is
     * looked up among the strings of package packageName. A missing resource or a missing
     * format argument gives null rather than an exception.
     */
    open fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        var localizedString = getStringValue(key)
        if (!TextUtils.isEmpty(localizedString)) {
            return localizedString
        }
        val resourceName = getLocKey(key)
        return if (TextUtils.isEmpty(resourceName)) {
            null
        } else {
            // getIdentifier returns 0 when no string resource has that name in the package.
            val resId = resources.getIdentifier(resourceName, "string", packageName)
            if (resId == 0) {
                Log.w("NotificationParams", "${stripPrefix((key + "_loc_key"))} resource not found: $key Default value will be used.")
                null
            } else {
                // Without "_loc_args" the resource is returned unformatted. With them, "Hi %1$s"
                // and ["5"] give "Hi 5", while fewer arguments than placeholders throw
                // MissingFormatArgumentException, which the catch turns into null.
                val args = getLocArgs(key)
                if (args == null) {
                    return resources.getString(resId)
                }
                try {
                    resources.getString(resId, *args)
                } catch (e: MissingFormatArgumentException) {
                    Log.w("NotificationParams", "Missing format argument for ${stripPrefix(key)}: ${Arrays.toString(args)} Default value will be used.", e)
                    null
                }
            }
        }
    }

    /**
     * Needs at least two entries. Non-numeric entries become 0 through optLong, so [0, 100, "x"]
     * gives [0, 100, 0].
     */
    open fun getVibrateTimings(): LongArray? {
        val array = getJsonArray("gcm.n.vibrate_timings") ?: return null
        return try {
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = array.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] = array.optLong(i)
            }
            timings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: $array. Skipping setting vibrateTimings.")
            null
        } catch (e: NumberFormatException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: $array. Skipping setting vibrateTimings.")
            null
        }
    }

    open fun getLocKey(key: String): String? {
        return getStringValue("${key}_loc_key")
    }

    /**
     * Each entry is turned into a String with optString. The array is returned as Array<out Any?>
     * so it can be spread as format arguments.
     */
    open fun getLocArgs(key: String): Array<out Any?>? {
        val array = getJsonArray("${key}_loc_args") ?: return null
        val length = array.length()
        val args = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = array.optString(i)
        }
        return args
    }


    /**
     * Only "1" and any case of "true" give true. A missing key gives null, which parseBoolean
     * reads as false.
     */
    open fun getBooleanValue(key: String): Boolean {
        val value = getStringValue(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)

    }

    /**
     * The exact key wins. A "gcm.n." key that is absent falls back to its "gcm.notification." form
     * only if that form is present. So "gcm.n.title" reads "gcm.notification.title" when just the
     * long one exists, and any other key is looked up as given.
     */
    open fun getStringValue(key: String): String? {
        val bundle = target as Bundle
        var lookupKey = key
        // Falls back to the long "gcm.notification." form of a "gcm.n." key
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val longKey = key.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(longKey)) {
                lookupKey = longKey
            }
        }
        return bundle.getString(lookupKey)

    }


    companion object {

        private const val KEY_EVENT_TIME = "gcm.n.event_time"
        private const val KEY_PREFIX = "gcm.n."

        /**
         * The shared instance created by getInstance.
         */
        @JvmField
        var instance: NotificationParams? = null

        /**
         * The first call creates a type 0 instance from the application context, so no Activity is
         * held. Creation and the read both happen under the class lock, so calls that race share
         * one instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): NotificationParams {
            val applicationContext = context.applicationContext
            synchronized(NotificationParams::class.java) {
                var current = instance
                if (current == null) {
                    current = NotificationParams(applicationContext, 0)
                    instance = current
                }
                return current
            }

        }

        /**
         * True when either "gcm.n.e" or its "gcm.notification.e" form equals "1". Unlike
         * getStringValue, the long form counts even when the short key is present.
         */
        @JvmStatic
        fun isFlagSet(data: Bundle): Boolean {
            return "1" == data.getString("gcm.n.e") || "1" == data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        /**
         * Only the short prefix is removed: "gcm.n.title" gives "title", and
         * "gcm.notification.title" is returned unchanged.
         */
        @JvmStatic
        fun stripPrefix(key: String): String {
            if (key.startsWith(KEY_PREFIX)) {
                return key.substring(KEY_PREFIX.length)
            }
            return key
        }

    }


}
