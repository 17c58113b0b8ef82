/*
 * Serves four unrelated proxy roles from one InvocationHandler, with the constructor fixing `kind`
 * and `primary`/`secondary` holding that role's state. Kind 0 forwards calls to a
 * LineApiClientImpl; when a method marked TokenAutoRefresh comes back with HTTP 401, it refreshes
 * the access token, saves it encrypted in shared preferences and repeats the call once. Kind 1
 * turns interface calls into HttpCall objects through ServiceMethod instances that are parsed once
 * and cached per Method in the factory. Kind 2 collects SKU details JSON into SkuDetailsRegistry
 * and then runs a completion Runnable, and kind 3 routes billing callbacks to
 * BillingClientWrapper. The billing paths consult CrashGuard first and report Throwables to it
 * instead of letting them escape.
 */
package app.billing.proxy

import android.content.Context
import android.support.v4.media.session.a_2
import android.text.TextUtils
import auth.LineAuthApiClient
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponseCode
import crashguard.CrashGuard
import iap.BillingClientWrapper
import iap.ReflectionUtils
import iap.SkuDetailsRegistry
import iap.SkuDetailsWrapper
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import lineapi.ApiResponse
import org.json.JSONObject
import rest.HttpCall
import rest.HttpServiceMethod
import rest.PlatformHolder
import rest.ServiceFactory
import rest.ServiceMethod
import token.RefreshTokenResult

/**
 * `kind` selects the branch of invoke, and the meaning of `primary` and `secondary` depends on it,
 * so both are cast only after `kind` has been checked.
 */
class BillingProxyHandler : InvocationHandler {
    /**
     * 0 = API client, 1 = service factory, 2 = SKU details callback, 3 = billing client callbacks.
     */
    val kind: Int
    /**
     * Holds the client (kind 0), the callback argument array (kind 3), an empty array (kind 1) or
     * the completion Runnable (kind 2).
     */
    val primary: Any?
    val secondary: Any?

    constructor(client: LineApiClientImpl) {
        kind = 0
        primary = client
        // Remembers per Method whether TokenAutoRefresh was found, so the superclass walk in
        // invoke runs only on a method's first call.
        secondary = ConcurrentHashMap<Method, Boolean>(0)
    }

    /**
     * The stored args are passed to the wrapper beside each callback's own args.
     */
    constructor(wrapper: BillingClientWrapper, args: Array<Any?>) {
        kind = 3
        secondary = wrapper
        primary = args
    }

    constructor(serviceFactory: ServiceFactory) {
        kind = 1
        secondary = serviceFactory
        // Used in place of a null args array, so HttpCall always receives an array.
        primary = arrayOfNulls<Any>(0)
    }

    constructor(wrapper: SkuDetailsWrapper, completionHandler: Runnable) {
        kind = 2
        secondary = wrapper
        primary = completionHandler
    }

    /**
     * Acts only on onSkuDetailsResponse, whose second argument is expected to be a list of SKU
     * detail objects. Each element's JSON is read reflectively, parsed and stored in the registry
     * under its productId. The completion Runnable runs once after the loop, even if every item
     * was skipped, but never when the second argument is null or not a List.
     */
    fun handleSkuDetailsResponse(proxy: Any, method: Method, args: Array<out Any?>?) {
        val wrapper = secondary as SkuDetailsWrapper
        // Once CrashGuard flags this handler, the callback is ignored.
        if (CrashGuard.isCrashing(this)) {
            return
        }
        try {
            if (method.name == "onSkuDetailsResponse") {
                val skuDetailsList = args?.getOrNull(1)
                if (skuDetailsList != null && skuDetailsList is List<*>) {
                    for (skuDetails in skuDetailsList) {
                        try {
                            // The class and the getOriginalJson method are fetched for each item;
                            // a failure is reported against SkuDetailsWrapper's class and yields
                            // null, which is handed to invokeMethod as is.
                            val skuDetailsClass: Class<*>? = if (!CrashGuard.isCrashing(SkuDetailsWrapper::class.java)) {
                                try {
                                    wrapper.skuDetailsClass
                                } catch (t: Throwable) {
                                    CrashGuard.handleThrowable(t, SkuDetailsWrapper::class.java)
                                    null
                                }
                            } else {
                                null
                            }
                            val getOriginalJsonMethod: Method? = if (!CrashGuard.isCrashing(SkuDetailsWrapper::class.java)) {
                                try {
                                    wrapper.getOriginalJsonMethod
                                } catch (t: Throwable) {
                                    CrashGuard.handleThrowable(t, SkuDetailsWrapper::class.java)
                                    null
                                }
                            } else {
                                null
                            }
                            val originalJson = ReflectionUtils.invokeMethod(skuDetailsClass, getOriginalJsonMethod, skuDetails)
                            // A non-String result skips just this item.
                            val json = (if (originalJson is String) originalJson else null) ?: continue
                            // JSONObject throws on malformed text; the empty catch below drops
                            // only that item, and the loop moves on to the next one.
                            val skuDetailsJson = JSONObject(json)
                            // Items without a productId cannot be keyed and are skipped.
                            if (!skuDetailsJson.has("productId")) {
                                continue
                            }
                            val skuId = skuDetailsJson.getString("productId")
                            val skuDetailsMap = SkuDetailsRegistry.getSkuDetailsMap()
                            skuDetailsMap.put(skuId, skuDetailsJson)
                        } catch (e: Exception) {
                        }
                    }
                    (primary as Runnable).run()
                }
            }
        } catch (t: Throwable) {
            // Throwables escaping the per-item catch, which catches only Exception, end here and
            // are reported against this handler.
            CrashGuard.handleThrowable(t, this)
            return
        }
    }

    /**
     * Dispatches on `kind`; each branch casts `primary`/`secondary` to the types its constructor
     * stored.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        var callArgs = args
        when (kind) {
            0 -> {
                val client = primary as LineApiClientImpl
                var result: Any? = try {
                    // The first call is always made. Unwrapping InvocationTargetException lets the
                    // caller see the client's own exception instead of the reflection wrapper.
                    method.invoke(client, *args.orEmpty())
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                val autoRefreshCache = secondary as ConcurrentHashMap<Method, Boolean>
                val cached = autoRefreshCache[method]
                val autoRefresh: Boolean
                if (cached != null) {
                    autoRefresh = cached
                } else {
                    // looks for @TokenAutoRefresh on the implementation or one of its superclasses
                    val name = method.name
                    val parameterTypes = method.parameterTypes
                    var annotated = false
                    // getDeclaredMethod sees only methods declared on that exact class, so
                    // NoSuchMethodException just moves the search to the superclass. Interfaces
                    // are not searched, so the annotation counts only on the implementation or its
                    // superclasses.
                    var type: Class<*>? = LineApiClientImpl::class.java
                    while (type != null) {
                        try {
                            if (type.getDeclaredMethod(name, *parameterTypes).getAnnotation(TokenAutoRefresh::class.java) != null) {
                                annotated = true
                                break
                            }
                        } catch (e: NoSuchMethodException) {
                        }
                        type = type.superclass
                    }
                    // Two threads racing on a method's first call may both compute this, but they
                    // store the same value.
                    autoRefreshCache[method] = annotated
                    autoRefresh = annotated
                }
                // Refreshes only when all three hold: the method is annotated, the result is an
                // ApiResponse and its HTTP code is 401.
                if (autoRefresh && result is ApiResponse && result.errorData.httpResponseCode == 401) {
                    val tokenCache = client.accessTokenCache
                    val internalError = LineApiResponseCode.INTERNAL_ERROR
                    // Every failure inside this labelled block returns an error ApiResponse
                    // instead of throwing, so the outcome is handled in one place below.
                    val refreshResponse = run refresh@{
                        val accessToken = try {
                            tokenCache.getAccessToken()
                        } catch (e: Exception) {
                            return@refresh ApiResponse.createAsError(internalError, LineApiError("get access token fail:" + e.message))
                        }
                        // A missing token or an empty refresh token makes a refresh impossible and
                        // yields INTERNAL_ERROR.
                        if (accessToken == null || TextUtils.isEmpty(accessToken.refreshToken)) {
                            return@refresh ApiResponse.createAsError(internalError, LineApiError("access token or refresh token is not found."))
                        }
                        var refreshToken = accessToken.refreshToken
                        val authApiClient = client.authApiClient
                        val channelId = client.channelId
                        // The request goes to the token endpoint built by a_2.buildUri from the
                        // auth client's base URI, carrying grant_type=refresh_token, the stored
                        // refresh token and the channel id as client_id.
                        val uri = a_2.buildUri(authApiClient.apiBaseUri, "oauth2/v2.1", "token")
                        val params = a_2.buildParams(
                            "grant_type", "refresh_token",
                            "refresh_token", accessToken.refreshToken,
                            "client_id", channelId
                        )
                        val httpClient = authApiClient.httpClient
                        val response = httpClient.post(uri, params, LineAuthApiClient.REFRESH_TOKEN_PARSER)
                        // A failed refresh keeps the server's response code and error data.
                        if (!response.isSuccess()) {
                            return@refresh ApiResponse.createAsError(response.responseCode, response.errorData)
                        }
                        val tokenResult = response.getResponseData() as RefreshTokenResult
                        // The response may omit a refresh token; in that case the stored one is
                        // kept and saved again.
                        if (!TextUtils.isEmpty(tokenResult.refreshToken)) {
                            refreshToken = tokenResult.refreshToken
                        }
                        val newAccessToken = tokenResult.accessToken
                        val expiresIn = tokenResult.expiresIn
                        // The local wall-clock time at saving is stored beside expiresIn, so
                        // expiry is measured from this device's clock.
                        val issuedClientTime = System.currentTimeMillis()
                        try {
                            // All four values are encrypted by the cache. apply() writes in the
                            // background, so this catch sees failures in encrypting or opening the
                            // editor, not disk write errors.
                            tokenCache.context.getSharedPreferences(tokenCache.preferenceName, Context.MODE_PRIVATE).edit()
                                .putString("accessToken", tokenCache.encryptString(newAccessToken))
                                .putString("expiresIn", tokenCache.encryptLong(expiresIn))
                                .putString("issuedClientTime", tokenCache.encryptLong(issuedClientTime))
                                .putString("refreshToken", tokenCache.encryptString(refreshToken))
                                .apply()
                        } catch (e: Exception) {
                            return@refresh ApiResponse.createAsError(internalError, LineApiError("save access token fail:" + e.message))
                        }
                        ApiResponse.createAsSuccess(LineAccessToken(newAccessToken, expiresIn, issuedClientTime))
                    }
                    // Only a NETWORK_ERROR refresh failure replaces the result; any other failure
                    // returns the original 401 response. After a successful refresh the call
                    // repeats exactly once, and a second 401 is returned as it is, with no further
                    // refresh.
                    if (!refreshResponse.isSuccess()) {
                        if (refreshResponse.responseCode == LineApiResponseCode.NETWORK_ERROR) {
                            result = refreshResponse
                        }
                    } else {
                        result = try {
                            method.invoke(client, *args.orEmpty())
                        } catch (e: InvocationTargetException) {
                            throw e.targetException
                        }
                    }
                }
                return result
            }
            1 -> {
                // equals, hashCode and toString run on the handler itself rather than being
                // treated as HTTP calls.
                if (method.declaringClass == Any::class.java) {
                    return method.invoke(this, *args.orEmpty())
                }
                if (args == null) {
                    callArgs = primary as Array<out Any?>
                }
                val platform = PlatformHolder.platform
                // Default interface methods run their own body through the platform; all other
                // methods become HTTP calls.
                if (!platform.isDefaultMethod(method)) {
                    val serviceFactory = secondary as ServiceFactory
                    var serviceMethod: ServiceMethod? = null
                    // A cache slot holds either a parsed ServiceMethod or a lock object. If thread
                    // A finds it empty, A locks a new object, putIfAbsent stores it and A parses.
                    // Thread B then finds A's lock, waits on it at the second synchronized block
                    // until A has stored the result, and reads it. If the slot is empty again, B
                    // loops and parses itself.
                    while (serviceMethod == null) {
                        var lookup = serviceFactory.serviceMethodCache.get(method)
                        if (lookup is ServiceMethod) {
                            serviceMethod = lookup
                        } else {
                            if (lookup == null) {
                                // a lock object holds the cache slot while the method is parsed
                                val lock = Any()
                                // The lock is taken before it is published, so another thread
                                // finding it in the cache always blocks until parsing is finished.
                                synchronized(lock) {
                                    lookup = serviceFactory.serviceMethodCache.putIfAbsent(method, lock)
                                    if (lookup == null) {
                                        val parsed = try {
                                            ServiceMethod.parse(serviceFactory, method)
                                        } catch (t: Throwable) {
                                            // Removing the lock lets a later call retry parsing
                                            // instead of waiting on a slot that will never be
                                            // filled.
                                            serviceFactory.serviceMethodCache.remove(method)
                                            throw t
                                        }
                                        serviceFactory.serviceMethodCache.put(method, parsed)
                                        serviceMethod = parsed
                                    }
                                }
                            }
                            if (serviceMethod == null) {
                                synchronized(lookup!!) {
                                    val cachedMethod = serviceFactory.serviceMethodCache.get(method)
                                    if (cachedMethod != null) {
                                        serviceMethod = cachedMethod as ServiceMethod
                                    }
                                }
                            }
                        }
                    }
                    // A new HttpCall is made for each invocation, and adapt turns it into the
                    // interface method's return type.
                    val httpServiceMethod = serviceMethod as HttpServiceMethod
                    return httpServiceMethod.adapt(
                        HttpCall(
                            httpServiceMethod.requestFactory,
                            proxy,
                            callArgs,
                            httpServiceMethod.callFactory,
                            httpServiceMethod.responseConverter
                        ),
                        callArgs
                    )
                }
                return platform.invokeDefaultMethod(proxy, method, callArgs)
            }
            2 -> {
                // Returns Unit when the callback was handled and null when CrashGuard blocked it
                // or it threw.
                val crashing = CrashGuard.isCrashing(this)
                var unit: Unit? = null
                if (!crashing) {
                    try {
                        handleSkuDetailsResponse(proxy, method, args)
                        unit = Unit
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, this)
                    }
                }
                return unit
            }
            else -> {
                // Callbacks are matched by method name; any other name returns null without any
                // CrashGuard check.
                val callbackArgs = primary as Array<Any?>
                val wrapper = secondary as BillingClientWrapper
                return when (method.name) {
                    "onPurchaseHistoryResponse" -> {
                        // Each branch first checks the class-level crash flag, then reports
                        // failures against the class.
                        if (CrashGuard.isCrashing(BillingClientWrapper::class.java)) {
                            return null
                        }
                        try {
                            wrapper.onPurchaseHistoryResponse(callbackArgs, args)
                            null
                        } catch (t: Throwable) {
                            CrashGuard.handleThrowable(t, BillingClientWrapper::class.java)
                            null
                        }
                    }
                    "onQueryPurchasesResponse" -> {
                        if (CrashGuard.isCrashing(BillingClientWrapper::class.java)) {
                            return null
                        }
                        try {
                            wrapper.onQueryPurchasesResponse(callbackArgs, args)
                            null
                        } catch (t: Throwable) {
                            CrashGuard.handleThrowable(t, BillingClientWrapper::class.java)
                            null
                        }
                    }
                    "onBillingSetupFinished" -> {
                        if (CrashGuard.isCrashing(BillingClientWrapper::class.java)) {
                            return null
                        }
                        try {
                            wrapper.onBillingSetupFinished(callbackArgs, args)
                            null
                        } catch (t: Throwable) {
                            CrashGuard.handleThrowable(t, BillingClientWrapper::class.java)
                            null
                        }
                    }
                    "onBillingServiceDisconnected" -> {
                        if (CrashGuard.isCrashing(BillingClientWrapper::class.java)) {
                            return null
                        }
                        try {
                            // Clears the shared connection flag under its own guard against this
                            // wrapper instance, separate from the class-level guard around it.
                            if (!CrashGuard.isCrashing(wrapper)) {
                                try {
                                    BillingClientWrapper.isServiceConnected.set(false)
                                } catch (t: Throwable) {
                                    CrashGuard.handleThrowable(t, wrapper)
                                }
                            }
                            null
                        } catch (t: Throwable) {
                            CrashGuard.handleThrowable(t, BillingClientWrapper::class.java)
                            null
                        }
                    }
                    "onProductDetailsResponse" -> {
                        if (CrashGuard.isCrashing(BillingClientWrapper::class.java)) {
                            return null
                        }
                        try {
                            wrapper.onProductDetailsResponse(callbackArgs, args)
                            null
                        } catch (t: Throwable) {
                            CrashGuard.handleThrowable(t, BillingClientWrapper::class.java)
                            null
                        }
                    }
                    else -> null
                }
            }
        }
    }
}
