package urls

object UrlHelper {
    /** Joins with exactly one "/" between base and path. */
    @JvmStatic
    fun joinPath(base: String?, path: String): String = base.orEmpty().trimEnd('/') + "/" + path.trimStart('/')
}
