/*
 * Runs one save action for a WebActivity, with the integer type choosing the action. Types 1 and 2
 * hand the content to saveBase64Image and type 3 to url2bitmap. Type 0 decodes a base64 text data
 * URL into a timestamped .txt file in public Downloads. Any other type calls url2bitmap or
 * saveBase64Image depending on whether the content is a valid URL. DialogClickListener2 queues it
 * on the activity's executor, and the text save reports its outcome by posting an ActionRunnable
 * with runOnUiThread.
 */
package app.webview;

import android.media.MediaScannerConnection;
import android.os.Environment;

import androidx.datastore.preferences.protobuf.o1_2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.core.content.ContextCompat;

public final class ContentRunnable implements Runnable {
    public final WebActivity activity;
    public final String content;
    /**
     * Selects the branch in run; values other than 0 to 3 reach the default branch, for example
     * the 4 passed by DialogClickListener2.
     */
    public final int type;

    public ContentRunnable(WebActivity activity, String content, int type) {
        this.type = type;
        this.activity = activity;
        this.content = content;
    }

    @Override
    public final void run() {
        WebActivity activity = this.activity;
        String content = this.content;
        switch (type) {
            case 3:
                activity.url2bitmap(content);
                break;
            case 2:
                activity.saveBase64Image(content);
                break;
            case 1:
                activity.saveBase64Image(content);
                break;
            case 0: // save base64 text into Downloads
                // Below Android 10 (API 29), writing to public Downloads needs
                // WRITE_EXTERNAL_STORAGE; if that permission is missing, this branch only requests
                // it with request code 1001 and returns without saving, and nothing here repeats
                // the save.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q &&
                        ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                } else {
                    try {
                        // Removes only a leading text/plain base64 data-URL prefix, and other
                        // content is decoded as given; invalid base64 makes Base64.decode throw
                        // IllegalArgumentException, which goes to the catch below.
                        String base64Text = content.replaceFirst("^data:text/plain;base64,", "");
                        byte[] decodedBytes = android.util.Base64.decode(base64Text, android.util.Base64.DEFAULT);
                        String textContent = new String(decodedBytes, java.nio.charset.StandardCharsets.UTF_8);
                        // Names have one-second resolution in the text_yyyyMMdd_HHmmss.txt
                        // pattern, so two saves within the same second share a name and the later
                        // FileWriter replaces the earlier file.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        String fileName = "text_" + timeStamp + ".txt";


                        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        if (!downloadsDir.exists()) {
                            downloadsDir.mkdirs();
                        }
                        File file = new File(downloadsDir, fileName);

                        // try-with-resources closes the writer, so the file is complete before the
                        // media scan below.
                        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                            writer.write(textContent);
                        }

                        // Adds the file to the media store as text/plain; the null callback means
                        // the scan is not awaited.
                        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"text/plain"}, null);

                        activity.runOnUiThread(new ActionRunnable(activity, 1));
                    } catch (Exception e) {
                        o1_2.w("DownloadTextFileFailed", e);

                        // Any exception from decoding through scanning ends here and is reported
                        // to the UI thread with ActionRunnable type 2.
                        activity.runOnUiThread(new ActionRunnable(activity, 2));
                    }
                }
                break;
            default: // URL or base64 image
                // isValidUrl decides whether the content is fetched as an image URL or treated as
                // base64 image data.
                if (android.webkit.URLUtil.isValidUrl(content)) {
                    activity.url2bitmap(content);
                } else {
                    activity.saveBase64Image(content);
                }
                break;
        }
    }
}
