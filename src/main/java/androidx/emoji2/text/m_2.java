/*
 * Downloads an APK on the thread that calls run() and posts every UI change to the activity's UI
 * thread. It writes the file through MediaStore on Android 10 and later, and into the public
 * Downloads folder before that. It shows progress in whole megabytes and then hands the file to
 * the installer. Any exception ends in the failure path instead.
 */
package androidx.emoji2.text;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.URLUtil;

import androidx.datastore.preferences.protobuf.o1_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.webview.ActionRunnable;
import app.webview.WebActivity;

/**
 * R8-merged runnable, kind 10: downloads an APK into Downloads with the progress shown in MB,
 * then opens the package installer on it; a failure closes the dialog with the "save failed" toast.
 */
public final class m_2 implements Runnable {
    /**
     * The one MIME type used for the guessed file name, the MediaStore entry and the install
     * intent.
     */
    static final String APK_TYPE = "application/vnd.android.package-archive";

    public final WebActivity activity;
    public final ProgressDialog progress;
    public final String url;
    public final int kind;

    public m_2(WebActivity activity, ProgressDialog progress, String url, int kind) {
        this.activity = activity;
        this.progress = progress;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Shifting right by 20 turns bytes into whole MB, rounding down: 52,428,800 bytes
            // gives 50. An unknown length (-1) stays -1 and a file under 1 MB gives 0, so the max
            // is clamped to at least 1.
            int totalMb = (int) (connection.getContentLengthLong() >> 20);
            activity.runOnUiThread(() -> progress.setMax(Math.max(totalMb, 1)));
            String name = URLUtil.guessFileName(url, null, APK_TYPE);
            Uri apk;
            OutputStream out;
            // MediaStore.Downloads exists from Android 10 (Q); older versions write to a File in
            // the public Downloads directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.DISPLAY_NAME, name);
                values.put(MediaStore.Downloads.MIME_TYPE, APK_TYPE);
                apk = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                out = activity.getContentResolver().openOutputStream(apk);
            } else {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
                apk = Uri.fromFile(file);
                out = new FileOutputStream(file);
            }
            // Try-with-resources closes both streams before the intent is built, so the file is
            // complete when the installer opens it.
            try (InputStream in = connection.getInputStream(); OutputStream o = out) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    o.write(buffer, 0, n);
                    done += n;
                    // A fresh local per chunk gives the lambda its own value: after 3,145,728
                    // bytes the bar shows 3. One UI post is made per 8 KB chunk.
                    int doneMb = (int) (done >> 20);
                    activity.runOnUiThread(() -> progress.setProgress(doneMb));
                }
            }
            // The read-permission flag lets the installer open a content URI it does not own;
            // NEW_TASK starts it as its own task.
            Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(apk, APK_TYPE)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.runOnUiThread(() -> {
                progress.dismiss();
                activity.startActivity(install);
            });
        } catch (Exception e) {
            // Catches network, MediaStore and stream failures alike; the progress dialog is closed
            // and ActionRunnable kind 10 runs on the UI thread.
            o1_2.w("APK download failed: " + url, e);
            activity.runOnUiThread(() -> {
                progress.dismiss();
                new ActionRunnable(activity, 10).run();
            });
        } finally {
            // Runs on success and failure; the connection is null only when the URL or
            // openConnection threw first.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
