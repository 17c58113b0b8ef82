package api

import app.devicestats.SslClientFactory
import converter.JsonConverterFactory
import json.JsonMapper
import net.ApiClient
import net.ApiClientBuilder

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
    fun create(domain: String): ApiClient {
        val client = SslClientFactory.createClient().addInterceptor(RequestInterceptor(0)).build()
        val builder = ApiClientBuilder().baseUrl(normalizeUrl(domain, true) + "/")
        builder.converterFactories.add(JsonConverterFactory(JsonMapper()))
        builder.client = client
        return builder.build()
    }
}
