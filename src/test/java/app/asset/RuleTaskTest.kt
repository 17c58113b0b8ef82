/*
 * Exercises RuleTask, which is built from an int selector and one or two objects, through
 * whichever callback method each pairing serves. The cases cover Task results forwarded to a
 * WebView page, dropping token requests, component and version factories, upload bookkeeping and
 * batch selection on an EventStore database, activity results, animator cancellation, and one-time
 * auto logging. Each case builds its own collaborators, except the static AutoLogger and
 * AppEventTask state, which the last case resets and reads.
 */
package app.asset

import android.animation.ValueAnimator
import android.app.Application
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.os.Looper
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.SpecialEffectsController
import androidx.recyclerview.widget.b_2
import appevents.AutoLogger
import bitmap.TexturesBundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.internal.zzaf
import com.google.firebase.messaging.RequestDeduplicator
import components.Component
import components.ComponentFactory
import eventstore.EventStore
import eventstore.PersistedEvent
import holders.LauncherHolder
import holders.VersionEntry
import inject.Provider
import launchers.ResultLauncher
import metrics.DropReason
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
import priority.Priority
import prod.apptest.com.activity.X5_Activity
import prod.apptest.com.fcm.MyFirebaseMessagingService
import provider.ContextProvider
import requestcodes.RequestCodes
import sdkinternal.AppSettings
import sdkinternal.CallbackRegistry
import sdkinternal.ResultCallback
import tasks.AppEventTask
import transport.EventContext
import upload.Uploader
import versions.VersionExtractor
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RuleTaskTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun finishedIntentStopsTheService() {
        // startCommand delivers a start with startId 1. After the main looper runs, the shadow
        // shows that the service stopped itself.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    /**
     * Each page is a fresh X5_Activity whose webView is replaced by a plain WebView, so its shadow
     * records the last URL loaded.
     */
    private fun page(): X5_Activity = Robolectric.buildActivity(X5_Activity::class.java).get().apply { webView = WebView(this) }

    /**
     * Builds an already completed Task: a success with result when error is null, otherwise a
     * failure with that exception.
     */
    private fun task(result: Any?, error: Exception? = null) =
        TaskCompletionSource<Any>().apply { if (error == null) setResult(result) else setException(error) }.task

    @Test
    fun facebookSignInHandsTheIdTokenOrTheFailureToThePage() {
        val page = page()
        val auth = FirebaseAuth.getInstance(FirebaseApp.initializeApp(app))
        // Selector 12 with FirebaseAuth: a successful task with a null result sends "Facebook
        // Sign-In user null" to loginCallback. A failed task sends the exception's toString after
        // "Failure: ".
        RuleTask(12, page, auth).onComplete(task(null))
        assertEquals("javascript:window.loginCallback('Failure: Facebook Sign-In user null')", shadowOf(page.webView).lastLoadedUrl)
        RuleTask(12, page, auth).onComplete(task(null, IOException("offline")))
        assertEquals("javascript:window.loginCallback('Failure: java.io.IOException: offline')", shadowOf(page.webView).lastLoadedUrl)
        @Suppress("UNCHECKED_CAST")
        val signIn = auth.signInWithCredential(GoogleAuthProvider.getCredential("id", null)) as Task<Any>
        // The credential sign-in finishes only after the main looper is idled. The page then
        // receives the ID token that the test reads back from the auth instance.
        RuleTask(12, page, auth).onComplete(signIn)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:window.loginCallback('" + (auth.f as zzaf).idToken + "')", shadowOf(page.webView).lastLoadedUrl)
    }

    @Test
    fun taskResultGoesToTheNamedPageFunction() {
        val page = page()
        // Selector 5 with a function name passes either the result string or the "Failure: " text
        // to window.<name> as a single-quoted argument.
        RuleTask(5, page, "onToken").onComplete(task("t0k"))
        assertEquals("javascript:window.onToken('t0k')", shadowOf(page.webView).lastLoadedUrl)
        RuleTask(5, page, "onToken").onComplete(task(null, IOException("no token")))
        assertEquals("javascript:window.onToken('Failure: java.io.IOException: no token')", shadowOf(page.webView).lastLoadedUrl)
    }

    @Test
    fun finishedTokenRequestIsDropped() {
        val requests = RequestDeduplicator()
        val task = TaskCompletionSource<Any>().task
        // The task is never completed, yet then() returns that same task and removes its sender
        // key, leaving the map empty.
        requests.getTokenRequests["sender"] = task
        assertSame(task, RuleTask(0, requests, "sender").then(task))
        assertTrue(requests.getTokenRequests.isEmpty())
    }

    @Test
    fun componentFactoriesMakeVersionsAndTracedInstances() {
        // The container supplies the Application for Context lookups.
        val container = b_2().apply { instances[Context::class.java] = app }
        val pm = shadowOf(app.packageManager)
        // Builds a VersionEntry through selector 4 with the name "lib". The extractor type decides
        // the value: 0 gives targetSdkVersion as text, and 2 gives "" until the watch feature is
        // set and "watch" after. 3 gives "" here.
        fun version(type: Int) = (RuleTask(4, "lib", VersionExtractor(type)).create(container) as VersionEntry).version
        assertEquals(app.applicationInfo.targetSdkVersion.toString(), version(0))
        assertEquals("", version(2))
        pm.setSystemFeature("android.hardware.type.watch", true)
        assertEquals("watch", version(2))
        assertEquals("", version(3))
        val component = Component("c", setOf<Any>(), setOf<Any>(), 0, 0, ComponentFactory { "made" }, setOf<Any>())
        // Selector 11 hands create to the component's factory, and the factory's value comes back
        // unchanged.
        assertEquals("made", RuleTask(11, "c", component).create(container))
    }

    private fun store(): EventStore {
        // The helper comes from a TexturesBundle built with the app context and 12. It holds cct
        // events 1 to 4 with priorities VERY_LOW, DEFAULT, HIGHEST and DEFAULT stored as ordinals,
        // each payload equal to its id. Event 2 also gets the metadata row sdk=35.
        val store = EventStore(TexturesBundle(ContextProvider(app), 12).get() as SQLiteOpenHelper, app.packageName)
        val db = store.getDatabase()
        for ((id, priority) in listOf(1 to Priority.VERY_LOW, 2 to Priority.DEFAULT, 3 to Priority.HIGHEST, 4 to Priority.DEFAULT)) {
            db.execSQL("INSERT INTO events (_id, backend_name, priority, extras, payload) VALUES (?, 'cct', ?, '', ?)",
                arrayOf(id, priority.ordinal, byteArrayOf(id.toByte())))
        }
        db.execSQL("INSERT INTO event_metadata (event_id, name, value) VALUES (2, 'sdk', '35')")
        return store
    }

    @Test
    fun uploadBookkeepingDeletesSentEventsAndCountsDropped() {
        val store = store()
        val uploader = Uploader(null, null, Provider { store }, null, null, null, Provider { store })
        // Selector 2 deletes the listed ids. Ids 1 and 3 go and the empty list removes nothing,
        // which leaves 2 of the 4 rows.
        RuleTask(2, uploader, listOf(1L, 3L)).runTask()
        RuleTask(2, uploader, emptyList<Long>()).runTask()
        // Selector 3 adds per-source counts to the drop log: 4 then 2 for cct total 6 under
        // INVALID_PAYLOD.
        RuleTask(3, uploader, hashMapOf("cct" to 4)).runTask()
        RuleTask(3, uploader, hashMapOf("cct" to 2)).runTask()
        val db = store.getDatabase()
        db.rawQuery("SELECT _id FROM events", null).use { assertEquals(2, it.count) }
        db.rawQuery("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 'cct' AND reason = ?",
            arrayOf(DropReason.INVALID_PAYLOD.ordinal.toString())).use { it.moveToFirst(); assertEquals(6, it.getInt(0)) }
    }

    @Test
    fun batchIsToppedUpFromOtherPrioritiesWithMetadata() {
        val store = store()
        // With 3 in the config, a VERY_LOW request for cct returns ids 1, 2 and 4. Event 1 matches
        // its priority, while events 2 and 4 are added from DEFAULT and HIGHEST event 3 is left
        // out. Only event 2 carries metadata.
        store.config = EventStore.Config(3)
        val request = EventContext.builder().setName("cct").apply { priority = Priority.VERY_LOW; data = null }.build()
        @Suppress("UNCHECKED_CAST")
        val events = RuleTask(0, store, request).apply(store.getDatabase()) as List<PersistedEvent>
        assertEquals(listOf(1L, 2L, 4L), events.map { it.id })
        assertEquals(mapOf("sdk" to "35"), events[1].event.metadata)
        assertTrue(events[0].event.metadata.isEmpty())
    }

    @Test
    fun activityResultReachesTheCallbackAndUnregisters() {
        val registry = CallbackRegistry()
        val results = ArrayList<Pair<Intent?, Int>>()
        val callback = ResultCallback { data, code -> results.add(data to code) }
        var unregistered = 0
        val holder = LauncherHolder()
        holder.launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent) {}
            override fun unregister() { unregistered++ }
        }
        val data = Intent("done")
        // The first round finds the index-1 callback in the instance map. The second finds it only
        // in the static map, through an empty registry. Both rounds pass (data, resultCode) to the
        // callback.
        registry.callbacks[RequestCodes.forIndex(1)] = callback
        RuleTask(0, ResultLauncher(registry), holder).onActivityResult(android.util.Pair(-1, data))
        CallbackRegistry.staticCallbacks[RequestCodes.forIndex(1)] = callback
        RuleTask(0, ResultLauncher(CallbackRegistry()), holder).onActivityResult(android.util.Pair(0, null))
        assertEquals(listOf(data to -1, null to 0), results)
        // Across both rounds, unregister runs once and the holder ends without a launcher.
        assertEquals(1, unregistered)
        assertNull(holder.launcher)
    }

    @Test
    fun cancelEndsTheAnimator() {
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(10_000)
        animator.start()
        // onCancel ends the running animator even though its 10-second duration has not passed.
        RuleTask(0, animator, SpecialEffectsController.Operation()).onCancel()
        assertFalse(animator.isRunning)
    }

    @Test
    fun autoLoggingStartsOnceWhenEnabled() {
        // AutoLogger state is static, so it is reset first. A false setting and a null setting
        // start nothing. Two enabled calls lead to a single AppEventTask run, recorded as "app/2".
        AutoLogger.started = false
        RuleTask(0, AppSettings(false), "app").logAppEventIfEnabled()
        RuleTask(0, null, "app").logAppEventIfEnabled()
        assertFalse(AutoLogger.started)
        RuleTask(0, AppSettings(true), "app").logAppEventIfEnabled()
        RuleTask(0, AppSettings(true), "app").logAppEventIfEnabled()
        // Waits up to about a second for the first run, then 50 ms more so that a second run would
        // also show up in the list.
        for (i in 0 until 100) {
            if (AppEventTask.ran.isNotEmpty()) break
            Thread.sleep(10)
        }
        Thread.sleep(50)
        assertEquals(listOf("app/2"), AppEventTask.ran)
    }
}
