/*
 * Decides by file extension what the WebView cache may keep. canCache looks in a per-instance set
 * that starts with page, script, style, image and font types, and isMedia looks in a separate
 * static media set.
 */
package prod.apptest.com.webview.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Which file extensions the WebView cache keeps; media is never intercepted. */
public class CacheExtensionConfig {
    static final Set<String> MEDIA = new HashSet<>(Arrays.asList("mp4", "mp3", "ogg", "avi", "wmv", "flv", "rmvb", "3gp", "m3u8", "webm", "wav"));

    final Set<String> extensions = new HashSet<>(Arrays.asList(
            "html", "htm", "js", "css", "png", "jpg", "jpeg", "gif", "webp", "bmp", "ico", "svg", "woff", "woff2", "ttf", "otf", "eot", "swf"));

    public CacheExtensionConfig addExtension(String extension) {
        extensions.add(extension.toLowerCase());
        return this;
    }

    public CacheExtensionConfig removeExtension(String extension) {
        extensions.remove(extension.toLowerCase());
        return this;
    }

    /**
     * The lookup is exact and case-sensitive: add and remove lowercase their input but this does
     * not, so "PNG" never matches.
     */
    public boolean canCache(String extension) {
        return extensions.contains(extension);
    }

    public boolean isMedia(String extension) {
        return MEDIA.contains(extension);
    }
}
