/*
 * One class adapts many unrelated callback and builder interfaces by holding a single untyped
 * delegate. Each constructor stores a different kind of object in delegate: a view-insets helper,
 * a logger, a dialog Uri, a state flow, a collection, a cipher and so on. Each method casts
 * delegate to the one type it needs. A method therefore works only on an instance built by the
 * matching constructor; on any other it throws ClassCastException or NullPointerException. No
 * method switches an instance from one delegate kind to another, except that b replaces a null
 * delegate.
 */
package app.wrapper

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.m3_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m0_2
import androidx.recyclerview.widget.m1_2
import androidx.recyclerview.widget.n0_2

import com.google.android.gms.common.internal.b0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import datastore.DataState
import datastore.FinalState
import datastore.ReadExceptionState
import datastore.StoreState
import datastore.UninitializedState

import eb.g

import f4.k0_2

import i3.d_2

import j.i_2
import j.k_2

import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.HashSet
import java.util.Objects
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlinx.coroutines.flow.MutableStateFlow

import m3.f0_2

import n0.f_2
import n0.o1_2
import n0.r1_2
import n0.r_2
import n0.y_2

import org.json.JSONException
import org.json.JSONObject

import r5.h

import ya.e_2

public class MultiAdapter
    (
    @JvmField var delegate: Any? = null
) : r_2,
    i_2,
    m1_2,
    y4.b_2,
    Continuation<Any?, Any?>,
    ha.b_2,
    d_2,
    n0.c_2 {

    companion object {
        /**
         * Volatile, so a value written by one thread is seen by the others; no code in this class
         * reads or writes it.
         */
        @Volatile
        @JvmField
        var sharedInstance: MultiAdapter? = null
    }

    // On API 30 and above the y_2 helper also gets its d field pointed back at the same view;
    // older releases use h instead.
    constructor(v: android.view.View) : this() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = y_2(v, 20)
            controller.d = v
            delegate = controller
        } else {
            delegate = h(v, 20)
        }
    }

    // The Context is turned into an n3.k_2 first, so logEvent can later cast delegate to that
    // type.
    constructor(c: android.content.Context) : this(n3.k_2(c, null)) {
    }

    constructor(loggerImpl: n3.k_2) : this() {
        delegate = loggerImpl
    }

    // A null bundle becomes an empty one. Each value from t.e_2.e(2) maps to a dialog name: 1
    // gives "context_choose", 2 gives "join_tournament", and any other value throws
    // NullPointerException.
    constructor(action: String, bundle: android.os.Bundle?) : this() {
        var params = bundle ?: android.os.Bundle()
        val values = t.e_2.e(2)
        val list = java.util.ArrayList<String>(values.size)
        for (value in values) {
            val name: String
            if (value != 1) {
                if (value != 2) {
                    throw NullPointerException()
                }
                name = "join_tournament"
            } else {
                name = "context_choose"
            }
            list.add(name)
        }
        val uri: android.net.Uri
        // Listed actions use host "fb.gg" with path "/dialog/<action>", so "context_choose" gives
        // path "/dialog/context_choose". Any other action uses the host from f4.i_2.e() and puts
        // m3.r_2.d() in front of "/dialog/".
        if (list.contains(action)) {
            uri = k0_2.a(
                String.format("%s", "fb.gg"),
                "/dialog/" + action,
                params
            )
        } else {
            uri = k0_2.a(f4.i_2.e(), m3.r_2.d() + "/dialog/" + action, params)
        }
        delegate = uri
    }

    // build, setExtras, c and g all cast delegate to ContentInfo.Builder, so they work only when
    // this result is one.
    constructor(data: android.content.ClipData?, m: Int) : this() {
        delegate = d7.a_2.j(data, m)
    }

    // The code picks the delegate kind. 13 gives the state flow used by getState and setState. 19
    // gives the s8.d_2 reader used by a. 28 gives the Vector used by addListener. Every unlisted
    // value, such as 15 or 17, falls through to a HashSet.
    constructor(i: Int) : this() {
        when (i) {
            (13) -> delegate = MutableStateFlow<Any?>(UninitializedState)

            (14) -> delegate = java.util.ArrayList<Any>()

            (16) -> delegate = java.util.concurrent.ConcurrentHashMap<Any, Any>()


            (19) -> delegate = s8.d_2(11)
            (28) -> delegate = java.util.Vector<Any>()

            (29) -> delegate = android.os.Bundle()

            else -> delegate = HashSet<Any?>()
        }
    }

    // Keeps an AES/CBC encrypting cipher; the decrypting cipher is only initialised.
    constructor(s: ByteArray) : this() {
        var sKey: ByteArray = s;
        var iv: String = "abcdefghijk1mnop";
        var ivBytes: ByteArray = iv.toByteArray();
        try {
            var skeySpec =
                SecretKeySpec(sKey, "AES");
            var cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            // delegate is assigned before init, so if init fails the uninitialised cipher remains
            // stored.
            delegate = cipher;
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, skeySpec, IvParameterSpec(ivBytes));
            skeySpec = SecretKeySpec(sKey, "AES");
            cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(
                javax.crypto.Cipher.DECRYPT_MODE,
                skeySpec,
                IvParameterSpec(ivBytes)
            );
        } catch (err: Exception) {
            // Failures are logged and not thrown, so construction still finishes. A key that is
            // not 16, 24 or 32 bytes long makes init throw.
            k6.g.m(android.util.Log.getStackTraceString(err));
        }
    }



    // ContentInfo exists only on API 31 and above. The built ContentInfo is wrapped by a2.d_2 and
    // then f_2.
    override fun build(): f_2 {
        return f_2(
            a2.d_2(
                (delegate as ContentInfo.Builder).build()
            )
        )
    }

    override fun setExtras(bundle: android.os.Bundle?) {
        (delegate as ContentInfo.Builder).setExtras(bundle);
    }

    // A positive delay is handed to db.d_2.t. Zero or a negative delay sets the request's d from
    // global config, with p times 1000, so 30 becomes 30000, and then runs E(). Any exception,
    // including a failed cast along the config chain, is only logged.
    fun updateConfig(delay: Int, isEmulator: Boolean) {
        val request = delegate as db.d_2
        try {
            if (delay > 0) {
                db.d_2.t(request, delay, isEmulator)
                return
            }
            request.d = ((ra.a_2.f().a.c as g).b as e_2).p * 1000
            request.E()
        } catch (e: Exception) {
            fb.b_2.d(
                "onConfigChanged exception : %s", e.message
            )
        }
    }

    // JSONException is wrapped so callers deal with a single checked IOException type.
    @Throws(java.io.IOException::class)
    override fun a(`in`: java.io.InputStream?): Any? {
        return try {
            org.json.JSONObject(((delegate as s8.d_2).a(`in`)))
        } catch (e: org.json.JSONException) {
            throw java.io.IOException(e)
        }
    }

    // For 5 the shared i3.b_2.a is returned and delegate is left alone. Any other value creates an
    // i3.a_2 on first use and returns that same instance afterwards.
    override fun b(i: Int): i3.c_2? {
        if (i == 5) {
            return i3.b_2.a
        }
        if ((delegate as i3.a_2?) == null) {
            delegate = i3.a_2()
        }
        return delegate as i3.a_2
    }

    override fun c(uri: Uri?) {
        (delegate as ContentInfo.Builder).setLinkUri(uri);
    }

    // The result is m0_2's n minus its F().
    override fun d(): Int {
        return (delegate as m0_2?)!!.n - (delegate as m0_2?)!!.F()
    }

    // The result is the left edge minus the decoration inset and the margin. For example, left
    // 100, inset 8 and margin 12 give 80. A null view or null params throws.
    override fun e(v: android.view.View?): Int {
        return v!!.getLeft() - (v.getLayoutParams() as n0_2?)!!.b.left -
                (v.getLayoutParams() as n0_2?)!!.leftMargin
    }

    // Stores changed insets on the layout and lets it draw only when there is a top inset or a background.
    override fun f(
        v: android.view.View?,
        insets: r1_2
    ): r1_2 {
        val impl: o1_2 = insets.a
        val layout = delegate as CoordinatorLayout
        // Equal insets skip both the field updates and requestLayout, so repeated dispatches cost
        // no layout pass.
        if (!Objects.equals(layout.W, insets)) {
            layout.W = insets
            val hasTopInset = insets.d() > 0
            layout.a0_3 = hasTopInset
            layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null)
            if (!impl.m()) {
                val childCount = layout.getChildCount()
                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    if (child.getFitsSystemWindows() && (child.getLayoutParams() as a0.f_2).a != null && impl.m()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    override fun g(i: Int) {
        (delegate as ContentInfo.Builder).setFlags(i);
    }

    // A null package name is rejected with the provider-contract message, never returned.
    override fun get(): Any? {
        val packageName: String? = ((delegate as ec.a_2).get() as Context).getPackageName()
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    // Without an h0 callback the menu event is dropped.
    override fun i(menu: k_2?) {
        val callback: i_2? = (delegate as ActionMenuView).h0


        if (callback != null) {
            callback.i(menu)
        }
    }

    override fun j(i: Int): android.view.View? {
        return (delegate as m0_2).u(i)
    }

    // The event counts as handled when the toolbar's s0.P() is true. Otherwise it goes to
    // onMenuItemSelected with feature id 0 through the u0 callback. With no m0 listener, or when
    // nothing handles it, the result is false. item must be non-null on the forwarding path.
    override fun k(menu: k_2?, item: MenuItem?): Boolean {
        val supportMenuItemClickListener: androidx.appcompat.widget.r_2? = (delegate as ActionMenuView).m0
        if (supportMenuItemClickListener != null) {
            val toolbar = (supportMenuItemClickListener as a2.d_2).b as Toolbar
            val handled: Boolean
            if (toolbar.s0.P()) {
                handled = true
            } else {
                val menuCallback: m3_2? = toolbar.u0
                handled = if (menuCallback != null) {
                    ((menuCallback as a2.d_2).b as androidx.appcompat.app.n0_2).b.onMenuItemSelected(0, item!!)
                } else {
                    false
                }
            }
            if (handled) {
                return true
            }
        }
        return false
    }

    override fun l(): Int {
        return (delegate as m0_2?)!!.E()
    }

    // Vector's addElement is synchronized. Null and duplicate listeners are both kept.
    fun addListener(listener: od.b_2?) {
        (delegate as Vector<Any?>).addElement(listener)
    }

    // Mirror of e for the right side: right plus decoration inset plus margin. For example, 200 +
    // 8 + 12 gives 220.
    override fun n(v: android.view.View?): Int {
        return (
                (v!!.getLayoutParams() as n0_2?)!!.rightMargin +
                        ((v.getLayoutParams() as n0_2?)!!.b.right) +
                        (v.getRight())
                )
    }


    fun getState(): StoreState? {
        return (delegate as MutableStateFlow<Any?>).value as StoreState?
    }

    // When f0_2.c() is false, the event is silently discarded.
    fun logEvent(eventName: String?, params: android.os.Bundle?) {
        if (f0_2.c()) {
            (delegate as n3.k_2).g(eventName, params);
        }
    }

    fun removeItemAt(i: Int) {
        val recyclerView: android.view.ViewGroup = delegate as RecyclerView
        // A present child gets RecyclerView.I and loses its animation before removeViewAt runs.
        val child = recyclerView.getChildAt(i)
        if (child != null) {
            RecyclerView.I(child)
            child.clearAnimation()
        }
        recyclerView.removeViewAt(i)
    }

    fun setState(state: StoreState) {
        val cache = (delegate as MutableStateFlow<Any?>)
        var current: Any?
        // Retries until the new state is swapped in atomically.
        do {
            current = cache.value
            var next: StoreState? = current as StoreState?;
            // Rules for the swap: a read error or uninitialised state is always replaced, and a
            // FinalState is kept. A DataState is replaced only by a strictly newer version, so
            // version 3 over 3 keeps the old state and 4 over 3 swaps. Any other StoreState type
            // throws.
            if (next !is ReadExceptionState && next != UninitializedState) {
                if (next !is DataState) {
                    if (next !is FinalState) {
                        throw NoWhenBranchMatchedException();
                    }
                } else if (state.version > next.version) {
                    next = state
                }
            } else {
                next = state;
            }
        } while (!cache.compareAndSet(current, next))
    }

    override fun then(task: Task<Any?>): Any? {
        val recaptchaCall = delegate as android.support.v4.media.session.a_2
        // On success the token string goes to O.
        return if (task.isSuccessful) {
            recaptchaCall.O(task.result as String?)
        } else {
            // On failure the error is logged and O still receives "NO_RECAPTCHA", so the
            // continuation yields a value rather than an error. The !! throws if the failed task
            // carries no exception.
            val recaptchaException = task.exception
            com.google.android.gms.common.internal.b0_2.g(recaptchaException)
            android.util.Log.e(
                    "RecaptchaCallWrapper",
                    ("Failed to get Recaptcha token, error - "
                            + recaptchaException!!.message
                            + "\n\n Failing open with a fake token.")
            )

            recaptchaCall.O("NO_RECAPTCHA")
        }
    }

}
