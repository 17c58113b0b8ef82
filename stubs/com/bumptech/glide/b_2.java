// Stands in for Glide (R8 name): a disk cache of downloaded images, filled in the background.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b_2 {
    private static b_2 glide;

    public final RequestManagerRetriever e = new RequestManagerRetriever();
    final ExecutorService diskExecutor = Executors.newSingleThreadExecutor();
    final File diskCacheDir;

    b_2(Context context) {
        diskCacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
    }

    /** Glide.get. */
    public static synchronized b_2 a(Context context) {
        if (glide == null) {
            glide = new b_2(context.getApplicationContext());
        }
        return glide;
    }
}
