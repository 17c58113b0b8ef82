/*
 * Covers MultiAdapter, which wraps whatever its constructor receives and exposes it as delegate or
 * through forwarding methods. An integer picks a container or behaviour: 29, 14, 16 and 0 give a
 * Bundle, ArrayList, ConcurrentHashMap and HashSet; 28 gives a Vector of listeners, 13 a state
 * cache and 19 a JSON stream parser. Other constructors take a Context, a dialog name with
 * parameters, ClipData, a View, a key, or any object whose type decides which forwarding methods
 * work. Robolectric supplies the Context and main looper used throughout.
 */
package app.wrapper

import android.content.ClipData
import android.content.ClipDescription
import android.graphics.Insets
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m0_2
import androidx.recyclerview.widget.n0_2
import com.google.android.gms.tasks.TaskCompletionSource
import datastore.DataState
import datastore.FinalState
import datastore.ReadExceptionState
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.Vector
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import n0.r1_2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MultiAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun holdersByKind() {
        assertTrue(MultiAdapter(29).delegate is Bundle)
        assertTrue(MultiAdapter(14).delegate is ArrayList<*>)
        assertTrue(MultiAdapter(16).delegate is java.util.concurrent.ConcurrentHashMap<*, *>)
        assertTrue(MultiAdapter(0).delegate is HashSet<*>)
        val listeners = MultiAdapter(28)
        // A null listener is still stored, so the Vector holds one entry.
        listeners.addListener(null)
        assertEquals(1, (listeners.delegate as Vector<*>).size)
    }

    @Test
    fun inMemoryCacheKeepsTheNewestState() {
        val cache = MultiAdapter(13)
        val first = DataState("a", 1)
        cache.setState(first)
        // A state with a lower version (0 after 1) does not replace the cached one.
        cache.setState(DataState("old", 0))
        assertSame(first, cache.getState())
        cache.setState(DataState("b", 2))
        assertEquals("b", (cache.getState() as DataState).value)
        val final = FinalState(Exception())
        // A FinalState is kept even when a later DataState arrives.
        cache.setState(final)
        cache.setState(DataState("c", 3))
        assertSame(final, cache.getState())
        val failed = MultiAdapter(13)
        failed.setState(ReadExceptionState(IOException(), -1))
        // A read-failure state with version -1 is replaced by any later DataState.
        failed.setState(first)
        assertSame(first, failed.getState())
    }

    @Test
    fun facebookEventsAndDialogUris() {
        val logger = MultiAdapter(context as android.content.Context)
        logger.logEvent("fb_mobile_activate_app", null)
        // Each logged event is recorded with its name as the pair's first element.
        assertEquals("fb_mobile_activate_app", (logger.delegate as n3.k_2).events[0].first)
        val params = Bundle()
        params.putString("a", "1")
        // A dialog name with parameters becomes a URI carrying those parameters as its query;
        // without parameters a different host and path are used.
        assertEquals(Uri.parse("https://fb.gg/dialog/context_choose?a=1"), MultiAdapter("context_choose", params).delegate)
        assertEquals(Uri.parse("https://m.facebook.com/v17.0/dialog/share"), MultiAdapter("share", null).delegate)
    }

    @Test
    fun contentInfoIsBuilt() {
        val builder = MultiAdapter(ClipData("c", arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), ClipData.Item("x")), ContentInfo.SOURCE_APP)
        builder.c(Uri.parse("https://link"))
        builder.g(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
        // The built ContentInfo carries the flag and link Uri given to the builder before build.
        val info = builder.build().a.b as ContentInfo
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.flags)
        assertEquals(Uri.parse("https://link"), info.linkUri)
    }

    @Test
    fun keyboardControllerAndEncryptingCipher() {
        val view = View(context)
        assertSame(view, (MultiAdapter(view).delegate as n0.y_2).d)
        // The key bytes are 0 to 15; the delegate is a Cipher already set up to encrypt, and
        // decrypting with the same key and the IV shown recovers the text.
        val key = ByteArray(16) { it.toByte() }
        val sealed = (MultiAdapter(key).delegate as Cipher).doFinal("event".toByteArray())
        val decrypt = Cipher.getInstance("AES/CBC/PKCS5Padding")
        decrypt.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec("abcdefghijk1mnop".toByteArray()))
        assertEquals("event", String(decrypt.doFinal(sealed)))
    }

    @Test
    fun configChangeReschedulesTheUpload() {
        var uploads = 0
        val scheduler = db.d_2 { uploads++ }
        // An interval of 0 gives a 60000 ms delay, so one upload runs after the looper advances 60
        // seconds.
        MultiAdapter(scheduler as Any?).updateConfig(0, false)
        assertEquals(60000, scheduler.d)
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS)
        assertEquals(1, uploads)
        // An interval of 5 schedules the next upload 5 ms later, making two in all.
        MultiAdapter(scheduler as Any?).updateConfig(5, false)
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MILLISECONDS)
        assertEquals(2, uploads)
    }

    @Test
    fun jsonStreamsAndLazyInstances() {
        val parser = MultiAdapter(19)
        assertEquals(1, (parser.a("{\"a\":1}".byteInputStream()) as JSONObject).getInt("a"))
        // Malformed JSON surfaces as an IOException.
        assertThrows(IOException::class.java) { parser.a("{".byteInputStream()) }
        val provider = MultiAdapter()
        // Index 5 yields the shared instance i3.b_2.a, and indexes 1 and 2 yield one same object.
        assertSame(i3.b_2.a, provider.b(5))
        assertSame(provider.b(1), provider.b(2))
    }

    @Test
    fun recyclerViewBoundsAndChildRemoval() {
        val recyclerView = RecyclerView(context)
        recyclerView.setPadding(3, 0, 7, 0)
        val child = View(context)
        val params = n0_2(10, 10)
        params.leftMargin = 2
        params.rightMargin = 4
        params.b.set(1, 0, 5, 0)
        recyclerView.addView(child, params)
        recyclerView.layout(0, 0, 100, 50)
        child.layout(20, 0, 30, 10)
        val bounds = MultiAdapter(m0_2(recyclerView) as Any?)
        // The expected numbers follow from the layout: width 100 minus right padding 7 is 93, left
        // padding is 3, 20 minus left margin 2 and left inset 1 is 17, and 30 plus right margin 4
        // and right inset 5 is 39.
        assertEquals(93, bounds.d())
        assertEquals(3, bounds.l())
        assertEquals(17, bounds.e(child))
        assertEquals(39, bounds.n(child))
        assertSame(child, bounds.j(0))
        // Removing item 0 through the RecyclerView adapter leaves it with no children.
        MultiAdapter(recyclerView as Any?).removeItemAt(0)
        assertEquals(0, recyclerView.childCount)
    }

    @Test
    fun windowInsetsReachTheLayout() {
        val layout = CoordinatorLayout(context)
        layout.addView(FrameLayout(context), a0.f_2(1, 1))
        // The insets carry a 24-pixel top system-window inset.
        val insets = r1_2(WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build())
        // The insets are returned unchanged and stored on the layout, which then sets its flag and
        // stops skipping drawing.
        assertSame(insets, MultiAdapter(layout as Any?).f(layout, insets))
        assertSame(insets, layout.W)
        assertTrue(layout.a0_3)
        assertFalse(layout.willNotDraw())
    }

    @Test
    fun menuCallbacksReachTheToolbarWindow() {
        val menuView = ActionMenuView(context)
        val modes = ArrayList<Any?>()
        menuView.h0 = object : j.i_2 {
            override fun k(menu: j.k_2?, item: MenuItem?) = false
            override fun i(menu: j.k_2?) { modes.add(menu) }
        }
        val menu = j.k_2(context)
        // The menu reaches the callback set on the menu view.
        MultiAdapter(menuView as Any?).i(menu)
        assertEquals(listOf(menu), modes)
        val selected = ArrayList<Any?>()
        // The proxy records the item argument of onMenuItemSelected and answers true to every
        // boolean method, null otherwise.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, method, args ->
            if (method.name == "onMenuItemSelected") selected.add(args[1])
            if (method.returnType == Boolean::class.javaPrimitiveType) true else null
        } as Window.Callback
        val toolbar = Toolbar(context)
        // Selection travels from the menu view through the toolbar to the window callback.
        toolbar.u0 = a2.d_2(androidx.appcompat.app.n0_2(toolbar, callback))
        menuView.m0 = a2.d_2(toolbar)
        val item = menu.add("open")
        assertTrue(MultiAdapter(menuView as Any?).k(menu, item))
        assertEquals(listOf(item), selected)
    }

    @Test
    fun packageNameProviderAndRecaptchaFailOpen() {
        // The provider answers with the package name of the context it is given.
        assertEquals(context.packageName, MultiAdapter(ec.a_2 { context } as Any?).get())
        val tokens = ArrayList<String?>()
        // A successful task passes its token on, while a failed one passes "NO_RECAPTCHA", so the
        // caller still gets a value.
        val call = MultiAdapter(android.support.v4.media.session.a_2 { tokens.add(it) } as Any?)
        val ok = TaskCompletionSource<Any?>()
        ok.setResult("token")
        call.then(ok.task)
        val failed = TaskCompletionSource<Any?>()
        failed.setException(Exception("offline"))
        call.then(failed.task)
        assertEquals(listOf("token", "NO_RECAPTCHA"), tokens)
    }
}
