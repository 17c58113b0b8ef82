/*
 * An OkHttp client with a disk cache is built from the Builder settings, and interceptRequest
 * turns a WebView URL into a WebResourceResponse from that client. The path's extension decides
 * the route: media returns null, non-cacheable types bypass the cache, cacheable types may be
 * served from it. With FORCE, a network interceptor rewrites the cacheable responses so the cache
 * keeps them for a year.
 */
package prod.apptest.com.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import androidx.datastore.preferences.protobuf.o1_2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import prod.apptest.com.webview.config.CacheExtensionConfig;
import web.UrlUtils;

/**
 * Loads the WebView's http(s) requests through OkHttp with a disk cache. Resources with a
 * cacheable extension are cached (with FORCE, whatever the server's headers say); the rest, such
 * as html here, always go to the network. Media is left to the WebView.
 */
public class WebViewCacheInterceptor {
    /**
     * One year in seconds, 31,536,000, is the max-age given to forced responses.
     */
    static final long FORCE_MAX_AGE_SECONDS = 365L * 24 * 3600;

    final OkHttpClient client;
    final CacheExtensionConfig config;
    final CacheType cacheType;
    final boolean debug;

    WebViewCacheInterceptor(Builder builder) {
        config = builder.extensionConfig;
        cacheType = builder.cacheType;
        debug = builder.debug;
        client = new OkHttpClient.Builder()
                .cache(new Cache(builder.cachePath, builder.cacheSize))
                .connectTimeout(builder.connectTimeoutSecond, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeoutSecond, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    if (cacheType == CacheType.FORCE && config.canCache(extension(chain.request().url().encodedPath()))) {
                        response = response.newBuilder().removeHeader("Pragma")
                                .header("Cache-Control", "max-age=" + FORCE_MAX_AGE_SECONDS).build();
                    }
                    return response;
                })
                .build();
    }

    static String extension(String url) {
        String path = url.replaceFirst("[?#].*$", "");
        int dot = path.lastIndexOf('.');
        return dot < path.lastIndexOf('/') || dot < 0 ? "" : path.substring(dot + 1).toLowerCase();
    }

    /** The response for the WebView, or null to let the WebView load the URL itself. */
    public WebResourceResponse interceptRequest(String url) {
        if (url == null || !url.startsWith("http")) {
            return null;
        }
        String extension = extension(url);
        if (config.isMedia(extension)) {
            return null;
        }
        Request.Builder request = new Request.Builder().url(url);
        if (UrlUtils.userAgent != null) {
            request.header("User-Agent", UrlUtils.userAgent);
        }
        // These requests always go to the network instead of being answered from the cache.
        if (!config.canCache(extension)) {
            request.cacheControl(CacheControl.FORCE_NETWORK);
        }
        try {
            // Blocks the calling thread until the headers arrive; the open body stream is handed
            // to the WebView, which reads it.
            Response response = client.newCall(request.build()).execute();
            MediaType type = response.body().contentType();
            Map<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                // A header name that repeats keeps only its last value, since response.header
                // returns the last one.
                headers.put(name, response.header(name));
            }
            // Without a Content-Type the response is reported as text/html in UTF-8, and a type
            // without a charset gets UTF-8; an empty reason phrase becomes OK because
            // WebResourceResponse rejects an empty one.
            return new WebResourceResponse(
                    type == null ? "text/html" : type.type() + "/" + type.subtype(),
                    type == null || type.charset() == null ? "UTF-8" : type.charset().name(),
                    response.code(), TextUtils.isEmpty(response.message()) ? "OK" : response.message(),
                    headers, response.body().byteStream());
        } catch (IOException | RuntimeException e) {
            // Any failure falls back to null so the WebView loads the URL itself; it is logged
            // only in debug mode.
            if (debug) {
                o1_2.w("cache interceptor: " + url, e);
            }
            return null;
        }
    }

    public static class Builder {
        File cachePath;
        /**
         * Defaults: 100 MiB of cache (104,857,600 bytes), 20 s connect and read timeouts, and
         * NORMAL caching.
         */
        long cacheSize = 100L * 1024 * 1024;
        long connectTimeoutSecond = 20;
        long readTimeoutSecond = 20;
        CacheExtensionConfig extensionConfig = new CacheExtensionConfig();
        CacheType cacheType = CacheType.NORMAL;
        boolean debug;

        /**
         * The default directory lies under the app's cache dir, so the system may clear it when
         * storage runs low.
         */
        public Builder(Context context) {
            cachePath = new File(context.getCacheDir(), "web_view_cache");
        }

        public Builder setCachePath(File path) {
            cachePath = path;
            return this;
        }

        public Builder setCacheSize(long size) {
            cacheSize = size;
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            readTimeoutSecond = seconds;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            extensionConfig = config;
            return this;
        }

        public Builder setCacheType(CacheType type) {
            cacheType = type;
            return this;
        }

        public Builder setDebug(boolean value) {
            debug = value;
            return this;
        }

        public WebViewCacheInterceptor build() {
            return new WebViewCacheInterceptor(this);
        }
    }
}
