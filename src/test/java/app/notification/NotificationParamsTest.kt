/*
 * Exercises NotificationParams, which these tests build from many argument shapes to reach
 * different roles. The roles are a notification payload reader over a Bundle, a sign-in preference
 * store, a token refresher failure listener, menu and popup callbacks, an app bar insets listener,
 * and keyboard helpers. Further roles are accessibility and content info wrappers, flow and data
 * store delegates, and Retrofit call adapters, converters and callbacks. Several roles expose the
 * wrapped object through target, which the tests cast and inspect. Retrofit paths run against a
 * local HttpServer on a free port that answers with the status code named in the path.
 */
package app.notification

import android.app.Activity
import android.app.Application
import android.content.ClipDescription
import android.graphics.Color
import android.graphics.Insets
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Menu
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.g0_2
import androidx.appcompat.app.n0_2
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.n_2
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.h0_2
import com.google.android.gms.common.api.internal.c_2
import com.google.android.material.appbar.AppBarLayout
import com.sun.net.httpserver.HttpServer
import j.c0_2
import j.k_2
import j.v_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import n0.r1_2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Call
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import java.io.IOException
import java.net.InetSocketAddress
import java.util.Optional
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationParamsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a Bundle of string extras, the form the payload reader is given.
     */
    private fun bundle(vararg entries: Pair<String, String>) =
        Bundle().apply { entries.forEach { putString(it.first, it.second) } }

    @Test
    fun payloadReadsTheShortKeyBeforeTheLongOne() {
        // Both prefixes are present and the gcm.n. one wins. A key asked for with the short prefix
        // is still found when only the gcm.notification. form holds it.
        val params = NotificationParams(
            bundle("gcm.n.title" to "short", "gcm.notification.title" to "long", "gcm.notification.body" to "body")
        )
        assertEquals("short", params.getStringValue("gcm.n.title"))
        assertEquals("body", params.getStringValue("gcm.n.body"))
        // 1 under the long prefix counts as set; the text true under the short prefix does not.
        assertTrue(NotificationParams.isFlagSet(bundle("gcm.notification.e" to "1")))
        assertFalse(NotificationParams.isFlagSet(bundle("gcm.n.e" to "true")))
    }

    @Test
    fun payloadFieldsFollowTheirRules() {
        val params = NotificationParams(
            bundle(
                "gcm.n.count" to "12", "gcm.n.bad" to "x", "gcm.n.sticky" to "TRUE", "gcm.n.event_time" to "7",
                "gcm.n.light_settings" to "[\"#ff0000\", 100, 200]", "gcm.n.vibrate_timings" to "[1]",
                "gcm.n.title_loc_key" to "app_name", "gcm.n.title_loc_args" to "[\"a\"]",
                "gcm.n.body_loc_key" to "no_such_string", "google.c.a.e" to "1", "from" to "x"
            )
        )
        // Digits parse to 12, non-numeric text gives null instead of an error, and boolean parsing
        // ignores case, so TRUE is true.
        assertEquals(12, params.getIntegerValue("gcm.n.count"))
        assertNull(params.getIntegerValue("gcm.n.bad"))
        assertTrue(params.getBooleanValue("gcm.n.sticky"))
        assertEquals(7L, params.getEventTime())
        // The colour string #ff0000 parses to Color.RED, and the two numbers follow it unchanged.
        assertArrayEquals(intArrayOf(Color.RED, 100, 200), params.getLightSettings())
        // A one-element timing array comes back as null.
        assertNull(params.getVibrateTimings())
        // The title resolves through the app's string resources by the name app_name; an unknown
        // resource name gives null instead of throwing.
        assertEquals("AppTest", params.getLocalizedString(app.resources, app.packageName, "gcm.n.title"))
        assertNull(params.getLocalizedString(app.resources, app.packageName, "gcm.n.body"))
        // The gcm.n. entries are dropped, leaving google.c.a.e and from.
        assertEquals(setOf("google.c.a.e", "from"), params.filterExtras().keySet())
        // A black colour makes the light settings come back as null.
        assertNull(NotificationParams(bundle("gcm.n.light_settings" to "[\"#000000\", 1, 2]")).getLightSettings())
    }

    @Test
    fun signInStoreIsSharedAndClears() {
        val prefs = app.getSharedPreferences("com.google.android.gms.signin", 0)
        // An options entry with malformed JSON must not stop getInstance from loading.
        prefs.edit().putString("defaultGoogleSignInAccount", "id").putString("googleSignInOptions:id", "{bad").commit()
        // Clearing the static instance forces getInstance to create a store here; the next call
        // returns that same store.
        NotificationParams.instance = null
        val store = NotificationParams.getInstance(app)
        assertSame(store, NotificationParams.getInstance(app))
        // clearStore removes every key from the sign-in preferences, the default account and its
        // options alike.
        store.clearStore()
        assertTrue(prefs.all.isEmpty())
    }

    @Test
    fun tokenRefresherBacksOffOnNetworkFailures() {
        // The refresher built for the default app has a looper thread named TokenRefresher, which
        // is quit at the end of the test.
        val refresher = NotificationParams(a8.h(app, "[DEFAULT]")).target as h8.d_2
        assertEquals("TokenRefresher", refresher.c.looper.thread.name)
        val listener = NotificationParams(refresher.d, 1)
        // Seven network failures read back 30, 60, 120, 240, 480, 960, 960: each doubles the
        // previous value until it stops at 960.
        val steps = (1..7).map { listener.onFailure(a8.l_2("offline")); refresher.b }
        assertEquals(listOf(30L, 60L, 120L, 240L, 480L, 960L, 960L), steps)
        // A failure of another kind leaves the value at 960.
        listener.onFailure(IllegalStateException())
        assertEquals(960L, refresher.b)
        // a lies at least 950,000 ms past now, which matches 960 taken as seconds, with slack for
        // the time elapsed.
        assertTrue(refresher.a >= System.currentTimeMillis() + 950_000)
        assertTrue(refresher.c.hasCallbacks(refresher.d))
        // Going to the background cancels the refresh; coming back schedules it again.
        c_2.e.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        assertFalse(refresher.c.hasCallbacks(refresher.d))
        c_2.e.onActivityResumed(Activity())
        assertTrue(refresher.c.hasCallbacks(refresher.d))
        refresher.c.looper.quit()
    }

    @Test
    fun menuCallbacksReachTheWindowThePresenterAndTheToolbar() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        // Delegates everything to the activity, records panel closes and opens, and lets every
        // panel prepare.
        val callback = object : Window.Callback by activity {
            override fun onPanelClosed(featureId: Int, menu: Menu) { calls += "closed$featureId" }
            override fun onPreparePanel(featureId: Int, view: View?, menu: Menu) = true
            override fun onMenuOpened(featureId: Int, menu: Menu): Boolean { calls += "opened$featureId"; return true }
        }
        activity.window.callback = callback
        val root = k_2(activity)
        val sub = c0_2(activity, root)
        // Going through the window wrapper, closing and checking root record a close and then an
        // open for feature 108.
        NotificationParams(g0_2(activity.window), 2).a(root, true)
        assertTrue(NotificationParams(g0_2(activity.window), 2).d(root))

        val presenter = n_2().apply { c = root }
        // The presenter's callback records closes and accepts submenu opens. The wrapper reports
        // true for the submenu and false for the root menu, which is no submenu.
        presenter.e = object : v_2 {
            override fun a(menu: k_2?, allMenusAreClosing: Boolean) { calls += "presenterClosed" }
            override fun d(subMenu: k_2?): Boolean = true
        }
        NotificationParams(presenter, 0).a(sub, false)
        assertTrue(NotificationParams(presenter, 0).d(sub))
        assertFalse(NotificationParams(presenter, 0).d(root))

        val toolbar = Toolbar(activity)
        toolbar.s0.d.add(h0_2(FragmentManager()))
        // The last opened108 in the list comes from this toolbar path, through the wrapper set on
        // A0 around the recording callback.
        toolbar.A0 = NotificationParams(n0_2(toolbar, callback), 3)
        NotificationParams(toolbar, 0).i(root)
        assertFalse(NotificationParams(toolbar, 0).k(root, null))
        // Two window events, then the presenter close, then the toolbar open.
        assertEquals(listOf("closed108", "opened108", "presenterClosed", "opened108"), calls)
    }

    @Test
    fun hoverPostsTheSubmenuRunnableAndExitCancelsIt() {
        val looper = shadowOf(Looper.getMainLooper())
        val first = k_2(app)
        // Two entries are added: one over first and one over a submenu of it.
        val popup = j.e_2(Handler(Looper.getMainLooper())).apply { v.add(j.d_2(first)); v.add(j.d_2(c0_2(app, first))) }
        val params = NotificationParams(popup, 0)
        // After l on first, the main looper holds a task due 200 ms from now. e on the same menu
        // leaves the looper idle, and l on a menu outside the popup schedules nothing.
        params.l(first, null)
        assertEquals(SystemClock.uptimeMillis() + 200, looper.nextScheduledTaskTime.toMillis())
        params.e(first, null)
        assertTrue(looper.isIdle)
        params.l(k_2(app), null)
        assertTrue(looper.isIdle)
    }

    @Test
    fun appBarKeepsInsetsOnlyWhenFittingSystemWindows() {
        val bar = AppBarLayout(app)
        val insets = r1_2(WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build())
        val params = NotificationParams(bar, 0)
        // f returns the insets unchanged; without fitsSystemWindows the bar's i stays null.
        assertSame(insets, params.f(null, insets))
        assertNull(bar.i)
        bar.fitsSystemWindows = true
        bar.i0 = ColorDrawable(Color.RED)
        // With fitsSystemWindows set and a drawable in i0, the bar keeps the same insets object
        // and willNotDraw turns false.
        params.f(null, insets)
        assertSame(insets, bar.i)
        assertFalse(bar.willNotDraw())
    }

    @Test
    fun keyboardShowsForAFocusedEditorAndHides() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val editor = EditText(controller.get())
        controller.get().setContentView(editor)
        // The window gets focus first, because the assertion needs the editor itself focused.
        controller.windowFocusChanged(true)
        val activity = controller.get()
        val imm = shadowOf(activity.getSystemService(InputMethodManager::class.java))
        NotificationParams(editor, 0).requestViewFocus()
        // Runs tasks posted to the main looper, in case showing the keyboard is posted rather than
        // done at once.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(editor.isFocused && imm.isSoftInputVisible)
        NotificationParams(editor, 0).hideKeyboard()
        assertFalse(imm.isSoftInputVisible)
    }

    @Test
    fun accessibilityProviderAndContentInfoWrapThePlatform() {
        // The target of the no-argument form answers null for node 0 and false for the action
        // tried.
        val provider = NotificationParams().target as o0.i_2
        assertNull(provider.createAccessibilityNodeInfo(0))
        assertFalse(provider.performAction(0, 0, null))
        val uri = Uri.parse("content://x/1")
        // With a Uri, a clip description and null extras, info.a reports the given Uri as its
        // content URI.
        val info = NotificationParams(uri, ClipDescription("d", arrayOf("image/png")), null).target as p0.f_2
        assertEquals(uri, info.a.contentUri)
    }

    @Test
    fun flowsCollectAndTheDataStoreDelegates() = runBlocking {
        val got = mutableListOf<Any?>()
        val collector = FlowCollector<Any?> { got += it }
        // The block form runs the lambda as the flow body, and the upstream form with 0 re-emits
        // the upstream values, so both feed the same collector in order.
        NotificationParams(block = { emit(1); emit(2) }).collect(collector)
        val upstream = flowOf("x")
        NotificationParams(upstream, 0).collect(collector)
        assertEquals(listOf(1, 2, "x"), got)

        // q returns a flow, and m applies the transform to data and keeps the result.
        val store = object : e1.h {
            var data: Any? = "old"
            override fun q(): Flow<Any?> = NotificationParams(upstream, 0)
            @Suppress("UNCHECKED_CAST")
            override suspend fun m(function: Function2<*, *, *>): Any? =
                (function as suspend (Any?) -> Any?).invoke(data).also { data = it }
        }
        val transform: suspend (Any?) -> Any? = { "$it!" }
        // The transform runs on the store's data, so old becomes old!.
        assertEquals("old!", NotificationParams(store).m(transform as Function2<*, *, *>))
        assertTrue(NotificationParams(store).q() is NotificationParams)
    }

    interface Api {
        @GET("{code}")
        fun get(@Path("code") code: Int): Call<Any>
    }

    @Test
    fun retrofitAdaptersResumeTheCallerOrFailIt() = runBlocking {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val code = exchange.requestURI.path.drop(1).toInt()
            exchange.sendResponseHeaders(code, if (code == 204) -1 else 4)
            if (code != 204) exchange.responseBody.write("\"hi\"".toByteArray())
            exchange.close()
        }
        server.start()
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)
        // Suspends until the callback, wrapped as NotificationParams(c, 0), resumes or fails the
        // continuation. runCatching turns a failure into a Result, and withTimeout caps each wait
        // at 10 seconds.
        suspend fun await(code: Int) = runCatching {
            withTimeout(10_000) {
                suspendCancellableCoroutine<Any?> { c ->
                @Suppress("UNCHECKED_CAST")
                    (api.get(code) as Call<Any?>).enqueue(NotificationParams(c, 0))
                }
            }
        }
        assertEquals("hi", await(200).getOrNull())
        // A 204 has no body, so the converted value is null and the callback fails with a message
        // that names the service method.
        assertTrue(await(204).exceptionOrNull()!!.message!!.startsWith("Response from ${Api::class.java.name}.get was null"))
        // A 500 fails with an HttpException that carries the status code.
        assertEquals(500, (await(500).exceptionOrNull() as HttpException).code())
        @Suppress("UNCHECKED_CAST")
        val future = NotificationParams(String::class.java, 0).adapt(api.get(200) as Call<Any?>) as CompletableFuture<*>
        assertEquals("hi", future.get(5, TimeUnit.SECONDS))
        server.stop(0)
        // With the server stopped the connection fails, which surfaces as an IOException.
        assertTrue(await(200).exceptionOrNull() is IOException)

        assertEquals(String::class.java, NotificationParams(String::class.java, 0).responseType())
        // A converter that returns null is wrapped, so the result becomes Optional.empty.
        assertEquals(Optional.empty<Any>(), NotificationParams(Converter<ResponseBody, Any?> { null }, 0).convert("".toResponseBody()))
        assertTrue(NotificationParams(ac.o_2(v5.g(), ab.a_2(null, null, null, 22)), 0).g() is r2.i_2)
    }
}
