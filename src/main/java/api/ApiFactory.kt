package api

import app.devicestats.SslClientFactory
import converter.JsonConverterFactory
import json.JsonMapper
import retrofit2.Retrofit

object ApiFactory {
    /**
     * With [originOnly] the URL is reduced to "scheme://host[:port]" (the key that routes are
     * compared and blacklisted by); otherwise only a trailing "/" is dropped. A URL without a
     * scheme gets "https://"; a blank one gives "".
     */
    @JvmStatic
    fun normalizeUrl(url: String, originOnly: Boolean): String {
        var u = url.trim()
        if (u.isEmpty()) return ""
        if (!u.contains("://")) u = "https://$u"
        if (originOnly) {
            val end = u.indexOfAny(charArrayOf('/', '?', '#'), u.indexOf("://") + 3)
            if (end >= 0) u = u.substring(0, end)
        }
        return u.trimEnd('/')
    }

    @JvmStatic
    fun create(domain: String): Retrofit {
        val client = SslClientFactory.createClient().addInterceptor(RequestInterceptor(0)).build()
        return Retrofit.Builder()
            .baseUrl(normalizeUrl(domain, true) + "/")
            .addConverterFactory(JsonConverterFactory(JsonMapper()))
            .client(client)
            .build()
    }
}
