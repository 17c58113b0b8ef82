/*
 * Covers the separate jobs ApiHelper does. It posts signed forms and sorts the outcome into
 * ApiResponse, ErrorResponse or ExceptionResponse, parses error subcode tables and caches a
 * default classification, and sizes card padding. It also turns a profile JSON into the current
 * profile and passes calls on to other targets. A TimeoutNode check confirms that timeouts fire in
 * order of due time rather than entry order, and getFlagValue's results differ with the int given
 * to ApiHelper's constructor.
 */
package app.util

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.b_2
import app.apk.signing.ApiResponse
import app.apk.signing.AttributionServer
import app.apk.signing.ErrorResponse
import app.apk.signing.ExceptionResponse
import app.apk.signing.HttpClient
import app.key.CacheKey
import card.CardViewItem
import com.bumptech.glide.manager.LifecycleListener
import engine.EmptyValue
import graph.ProfileManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shape.RoundRectDrawable
import timeout.TimeoutNode
import java.net.URLEncoder
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiHelperTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun formPostGivesTheReplyAndFailuresTheirResponses() {
        val server = AttributionServer.start(0)
        // A TreeMap keeps the keys sorted, so the form lists appKey, n and then sign. Sign is
        // added only after it is computed, so the signature covers appKey and n but not itself.
        val fields = TreeMap(mapOf("appKey" to "k", "n" to "1"))
        fields["sign"] = HttpClient.signature(fields, "k")
        val form = fields.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }.toByteArray()
        // The signed form is accepted: the reply body echoes n and the code is 0.
        val ok = ApiHelper.postForm(server.url() + "/stats/events", "t=1", form, hashMapOf()) as ApiResponse
        assertEquals("1", JSONObject(ok.body).getString("n"))
        assertEquals(0, ok.code)
        // An unsigned body is refused and comes back as an ErrorResponse carrying the server's
        // message, not as an exception.
        val refused = ApiHelper.postForm(server.url() + "/stats/events", "", "n=1".toByteArray(), hashMapOf()) as ErrorResponse
        assertEquals("Forbidden", refused.message)
        server.stop()
        // Once the server has stopped, the connection fails and postForm returns an
        // ExceptionResponse instead of throwing.
        assertTrue(ApiHelper.postForm(server.url() + "/stats/events", "", form, hashMapOf()) is ExceptionResponse)
    }

    @Test
    fun errorClassificationIsParsedAndTheDefaultCached() {
        // Subcode 0 is dropped from code 1's set, the item with code 0 is left out altogether, and
        // code 2, which has no subcodes, maps to null.
        val items = JSONObject("""{"items":[{"code":1,"subcodes":[0,5]},{"code":0,"subcodes":[3]},{"code":2}]}""")
        assertEquals(mapOf(1 to hashSetOf(5), 2 to null), ApiHelper.parseErrorSubcodes(items))
        // Without an items array, the parse yields null rather than an empty map.
        assertNull(ApiHelper.parseErrorSubcodes(JSONObject("{}")))
        val classification = ApiHelper(0).getErrorClassificationInstance()
        // The default classification is built once and shared, whatever int the helper was
        // constructed with.
        assertSame(classification, ApiHelper(1).getErrorClassificationInstance())
        assertEquals(setOf(2, 4, 9, 17, 341), classification.transientErrors.keys)
        assertEquals(setOf(102, 190, 412), classification.loginRecoverableErrors.keys)
    }

    @Test
    fun watchdogFiresTimeoutsInDueOrder() {
        val fired = CopyOnWriteArrayList<String>()
        val both = CountDownLatch(2)
        fun node(name: String) = object : TimeoutNode() {
            override fun timedOut() { fired.add(name); both.countDown() }
        }
        // The node named exited is left right after it is entered, well before its 50 ms deadline,
        // so exit returns false and it never fires.
        val exited = node("exited").timeout(50, TimeUnit.MILLISECONDS)
        val late = node("late").timeout(300, TimeUnit.MILLISECONDS)
        // early gets an absolute deadline 100 ms from now, which falls before late's 300 ms even
        // though early is entered after late.
        val early = node("early").deadlineNanoTime(System.nanoTime() + 100_000_000L)
        exited.enter()
        late.enter()
        early.enter()
        assertEquals(false, exited.exit())
        // The latch counts down once per fired timeout, and only early and late are expected to
        // fire.
        assertTrue(both.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("early", "late"), fired)
        // Exiting a node that has already timed out reports true.
        assertTrue(late.exit())
    }

    @Test
    fun cardPaddingFollowsTheShadowAndCompatPadding() {
        // With compat padding on, the card is padded around the drawable, and the second call with
        // it off shows that the padding is cleared.
        val card = CardView(app).apply { useCompatPadding = true }
        val drawable = RoundRectDrawable(Color.WHITE, 0f, 4f)
        val item = CardViewItem(card, drawable)
        // The 10f radius is applied to the drawable, and the card's padding becomes 7 on the left
        // and right and 9 on the top and bottom.
        ApiHelper(0).updateCardPadding(item, 10f)
        assertEquals(10f, drawable.cornerRadius)
        assertEquals(listOf(7, 9, 7, 9), listOf(card.paddingLeft, card.paddingTop, card.paddingRight, card.paddingBottom))
        card.useCompatPadding = false
        ApiHelper(0).updateCardPadding(item, 10f)
        assertEquals(listOf(0, 0, 0, 0), listOf(card.paddingLeft, card.paddingTop, card.paddingRight, card.paddingBottom))
    }

    @Test
    fun meResponseBecomesTheCurrentProfile() {
        // The JSON has no picture field, so pictureUri stays null, and the null response
        // afterwards leaves the profile set here unchanged.
        ApiHelper(0).onMeResponse(JSONObject("""{"id":"42","first_name":"Ann","name":"Ann Lee","link":"https://example.com/42"}"""))
        ApiHelper(0).onMeResponse(null)
        val profile = ProfileManager.getInstance().currentProfile!!
        assertEquals(listOf("42", "Ann", "Ann Lee"), listOf(profile.id, profile.firstName, profile.name))
        assertEquals(Uri.parse("https://example.com/42"), profile.linkUri)
        assertNull(profile.pictureUri)
    }

    @Test
    fun adaptersHandOnToTheirTargets() {
        val helper = ApiHelper(27)
        assertEquals(listOf(3, 2), helper.createBitmap(3, 2, Bitmap.Config.ARGB_8888).let { listOf(it.width, it.height) })
        var started = 0
        // The listener's start callback runs as soon as the listener is added, so the counter is
        // already 1.
        helper.addListener(LifecycleListener { started++ })
        assertEquals(1, started)
        assertNull(helper.getCacheFile(CacheKey { }))
        assertEquals(listOf("refresh_access_token", "ig_refresh_token"), listOf(helper.getRefreshGrantType(), helper.getIgGrantType()))
        assertTrue(helper.provide() is EmptyValue)
        assertEquals(0, helper.getLocalVersion(app, "measurement"))
        val container = b_2().apply { instances[Context::class.java] = app }
        // Two helpers given the same container get back the same created instance.
        assertSame(helper.create(container), ApiHelper(0).create(container))
        // The type of getFlagValue's result follows the constructor int: false for 24, 0 for 27
        // and an empty string for 29.
        assertEquals(listOf(false, 0, ""), listOf(ApiHelper(24).getFlagValue(), helper.getFlagValue(), ApiHelper(29).getFlagValue()))
    }
}
