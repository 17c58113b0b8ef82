// Stands in for Glide's RequestBuilder (R8 names): a disk-only load downloads the image into Glide's disk cache.
package com.bumptech.glide;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;

import cache.CacheStrategies;

public class m_2<T> {
    public final RequestManager c0;
    final b_2 glide;
    Object model;

    public m_2(b_2 glide, RequestManager requestManager, Class<T> resourceClass, Context context) {
        this.glide = glide;
        this.c0 = requestManager;
    }

    /** load. */
    public m_2<T> D(Object model) {
        this.model = model;
        return this;
    }

    /** diskCacheStrategy. */
    public m_2<T> g(CacheStrategies strategy) {
        return this;
    }

    /** A no-argument option (kept as it is). */
    public m_2<T> h() {
        return this;
    }

    /** into: the image is fetched into the disk cache, named by the SHA-256 of its URL. */
    public <Y> Y C(Y target, m_2<T> options) {
        final String url = String.valueOf(model);
        glide.diskExecutor.execute(() -> {
            try {
                StringBuilder name = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest(url.getBytes("UTF-8"))) {
                    name.append(String.format("%02x", b));
                }
                glide.diskCacheDir.mkdirs();
                try (InputStream in = new URL(url).openStream();
                     OutputStream out = new FileOutputStream(new File(glide.diskCacheDir, name + ".0"))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (Exception ignored) {
                // a failed preload leaves nothing in the cache
            }
        });
        return target;
    }
}
