package prod.apptest.com.webview;

/** NORMAL follows the server's cache headers; FORCE keeps every cacheable resource regardless. */
public enum CacheType {
    NORMAL, FORCE
}
