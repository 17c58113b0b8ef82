package api

import okhttp3.Interceptor
import okhttp3.Response
import web.UrlUtils

/** Kind 0: sends the app's user agent with each route API request. */
class RequestInterceptor(val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val agent = UrlUtils.userAgent ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("User-Agent", agent).build())
    }
}
