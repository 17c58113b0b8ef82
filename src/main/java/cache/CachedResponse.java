/*
 * Copies a WebView response's status and headers into a subclass whose getData can be redirected:
 * once body is set, reads return it instead of the wrapped stream.
 */
package cache;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.io.InputStream;

/** A cached WebView response whose body may be replaced after it has been read once. */
public class CachedResponse extends WebResourceResponse {
    public final WebResourceResponse response;
    public InputStream body;

    CachedResponse(WebResourceResponse r) {
        // Android rejects an empty reason phrase, so a missing one becomes "OK"; the data stays
        // null because getData is overridden.
        super(r.getMimeType(), r.getEncoding(), r.getStatusCode(),
                TextUtils.isEmpty(r.getReasonPhrase()) ? "OK" : r.getReasonPhrase(), r.getResponseHeaders(), null);
        this.response = r;
    }

    public static CachedResponse wrap(WebResourceResponse r) {
        return r == null ? null : new CachedResponse(r);
    }

    @Override
    public InputStream getData() {
        return body != null ? body : response.getData();
    }
}
