/*
 * Tests BillingProxyHandler as a java.lang.reflect.Proxy handler in three roles. Wrapped around
 * LineApiClientImpl against a local LineApiServer, a 401 leads to a token refresh and a retry. It
 * sits behind the services made by ServiceFactory, whose toString names the handler class. Over a
 * BillingClientWrapper, it forwards a listener callback to the wrapper. Also checks SKU and
 * purchase bookkeeping in BillingClientWrapper against the static product and purchase lists,
 * which stop() clears together with the server.
 */
package app.billing.proxy

import android.app.Application
import android.net.Uri
import categories.Category
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineApiServer
import com.linecorp.linesdk.api.LineApiClient
import com.linecorp.linesdk.internal.AccessTokenCache
import auth.LineAuthApiClient
import http.HttpClient
import openchat.OpenChatService
import com.linecorp.linesdk.openchat.OpenChatRoomInfo
import iap.BillingClientWrapper
import iap.SkuDetailsRegistry
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import requests.OpenChatParameters
import rest.ServiceFactory
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import tokens.AccessToken
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingProxyHandlerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = LineApiServer.start()
    private val room = OpenChatParameters("room", "about", "me", Category.GAME, true)

    @After
    fun stop() {
        server.stop()
        // The stub's lists are static, so they are emptied between tests.
        BillingClient.products.clear()
        BillingClient.purchases.clear()
    }

    /** The client as the LINE SDK hands it to the app: behind a proxy with the refreshing handler. */
    private fun client(expiredToken: AccessToken?): LineApiClient {
        val api = Uri.parse(server.url())
        val impl = LineApiClientImpl("1234", AccessTokenCache(app, "1234"), LineAuthApiClient(api, HttpClient()), OpenChatService(api, HttpClient()))
        // The token is stored through a second cache with the same id "1234". The first test reads
        // the refreshed token back the same way, so caches with one id share storage.
        if (expiredToken != null) AccessTokenCache(app, "1234").saveAccessToken(expiredToken)
        // Callers go through a dynamic proxy implementing LineApiClient, with the handler wrapping
        // the real impl.
        return Proxy.newProxyInstance(LineApiClient::class.java.classLoader, arrayOf(LineApiClient::class.java), BillingProxyHandler(impl)) as LineApiClient
    }

    @Test
    fun expiredTokenIsRefreshedAndTheRoomCreatedOnRetry() {
        val old = server.login(0)
        val response = client(old).createOpenChatRoom(room)
        assertEquals("https://line.me/ti/g2/room1", (response.responseData as OpenChatRoomInfo).landingPageUrl)
        // One 401, then a refresh at the token endpoint, then a successful retry. The new token
        // differs from the old one, and no shared preference value holds it as plain text.
        assertEquals(listOf("/openchat/v1/openchats 401", "/oauth2/v2.1/token 200", "/openchat/v1/openchats 200"), server.received.toList())
        val saved = AccessTokenCache(app, "1234")
        assertNotEquals(old.accessToken, saved.getAccessToken()!!.accessToken)
        assertFalse(app.getSharedPreferences(saved.preferenceName, 0).all.values.contains(saved.getAccessToken()!!.accessToken))
    }

    @Test
    fun failedRefreshKeepsThe401AndNetworkErrorsReplaceIt() {
        // With no token saved, the call fails as INTERNAL_ERROR.
        assertEquals(LineApiResponseCode.INTERNAL_ERROR, client(null).createOpenChatRoom(room).responseCode)
        // When the server refuses the refresh with 400, the caller still sees the original 401.
        val refused = client(AccessToken(server.login(0).accessToken, 0, 0, "unknown")).createOpenChatRoom(room)
        assertEquals(401, refused.errorData.httpResponseCode)
        assertEquals(listOf("/openchat/v1/openchats 401", "/oauth2/v2.1/token 400"), server.received.toList())
        server.stop()
        // Once the server is down, the failure becomes NETWORK_ERROR.
        assertEquals(LineApiResponseCode.NETWORK_ERROR, client(server.login(0)).createOpenChatRoom(room).responseCode)
    }

    /**
     * Mixes an annotated call, an unannotated one and a default method so each path of the service
     * proxy is reached.
     */
    interface Api {
        @GET("items/{id}")
        fun item(@Path("id") id: String): Call<ResponseBody>

        fun unannotated(): Call<ResponseBody>

        fun label(): String = "api"
    }

    @Test
    fun serviceCallsAreParsedOnceAndAdapted() {
        val factory = ServiceFactory(Retrofit.Builder().baseUrl(server.url()).build())
        val api = factory.create(Api::class.java)
        // The first item call parses and caches the method, and the second reuses it, so the cache
        // holds 1 entry. The unannotated method throws IllegalArgumentException without adding an
        // entry.
        assertEquals("/items/7", api.item("7").request().url.encodedPath)
        api.item("8")
        assertEquals(1, factory.serviceMethodCache.size)
        assertEquals("api", api.label())
        assertTrue(api.toString().startsWith(BillingProxyHandler::class.java.name))
        assertThrows(IllegalArgumentException::class.java) { api.unannotated() }
        assertEquals(1, factory.serviceMethodCache.size)
    }

    @Test
    fun skuDetailsAreKeptByProductId() {
        BillingClient.products.add(SkuDetails("""{"productId":"gold","price":"1.00"}"""))
        var done = 0
        // gold is known to the stub and silver is not. The callback runs once, and gold's details
        // are stored by product id with its price.
        BillingClientWrapper(app).querySkuDetails(listOf("gold", "silver"), Runnable { done++ })
        assertEquals(1, done)
        assertEquals("1.00", SkuDetailsRegistry.getSkuDetailsMap()["gold"]!!.getString("price"))
    }

    @Test
    fun billingCallbacksReachTheWrapperAndTheStoreAnswersUnpaid() {
        val wrapper = BillingClientWrapper(app)
        // startConnection sets the static connected flag. queryPurchases leaves the map empty with
        // no purchases, then stores the added one under its productId. Each query runs its
        // callback once.
        wrapper.startConnection()
        assertTrue(BillingClientWrapper.isServiceConnected.get())
        var done = 0
        wrapper.queryPurchases("inapp", Runnable { done++ })
        assertTrue(wrapper.purchaseDetailsMap.isEmpty())
        BillingClient.purchases.add(Purchase("""{"productId":"gold","purchaseToken":"t1"}"""))
        wrapper.queryPurchases("inapp", Runnable { done++ })
        assertEquals("t1", wrapper.purchaseDetailsMap["gold"]!!.getString("purchaseToken"))
        assertEquals(2, done)
        // A listener proxy whose handler holds the wrapper and an empty array passes
        // onBillingServiceDisconnected through to the wrapper, which clears the flag.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BillingClientStateListener::class.java),
            BillingProxyHandler(wrapper, arrayOf())) as BillingClientStateListener
        listener.onBillingServiceDisconnected()
        assertFalse(BillingClientWrapper.isServiceConnected.get())
    }
}
