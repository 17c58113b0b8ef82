package web

import api.ApiFactory
import java.net.URI

object UrlUtils {
    /** The agent the app's WebViews and route requests send (set by AppTestApp). */
    @JvmField
    var userAgent: String? = null

    /** The same key as [ApiFactory.normalizeUrl]: blacklisted routes are compared by it. */
    @JvmStatic
    fun cleanUrl(url: String, originOnly: Boolean): String = ApiFactory.normalizeUrl(url, originOnly)

    /** The URL's host, with its port when [withPort]; "" when it has none. */
    @JvmStatic
    fun getDomain(url: String, withPort: Boolean): String = try {
        val uri = URI(url.trim())
        val host = uri.host.orEmpty().lowercase()
        if (withPort && uri.port != -1) "$host:${uri.port}" else host
    } catch (e: Exception) {
        ""
    }
}
