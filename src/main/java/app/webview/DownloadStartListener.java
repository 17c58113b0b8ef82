/*
 * Routes each WebView download by URL type: blob URLs are fetched inside the page by injected
 * JavaScript and handed to the Android bridge, image URLs and data image URIs go to
 * ContentRunnable, APK URLs get a horizontal progress dialog plus a background task, and
 * everything else goes to DownloadRunnable with a guessed file name. All of it except the
 * JavaScript runs on the activity's executor.
 */
package app.webview;

import android.app.ProgressDialog;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import java.util.concurrent.Executor;

public final class DownloadStartListener implements DownloadListener {

    public final WebActivity activity;

    public DownloadStartListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        final Executor executor = activity.executor;
        // Lower-casing makes the scheme and extension checks case-insensitive, e.g. FILE.APK still
        // matches .apk; the blob check uses the url as given.
        final String lowerUrl = url.toLowerCase();
        final String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);

        if (url.startsWith("blob:")) {
            // Blob URLs are read inside the page and handed back as base64.
            final String js = ("(function() {"
                    + "  fetch('" + url + "')"
                    + "    .then(response => response.blob())"
                    + "    .then(blob => {"
                    + "      const reader = new FileReader();"
                    + "      reader.onload = function() {"
                    + "        window.Android.receiveBase64FromBlob(reader.result);"
                    + "      };"
                    + "      reader.readAsDataURL(blob);"
                    + "    })"
                    + "    .catch(err => window.Android.receiveBase64FromBlob(err.message));"
                    + "})()");
            activity.webView.evaluateJavascript(js, null);
        } else if (lowerUrl.startsWith("data:image") || (mimetype != null && mimetype.startsWith("image/"))) {

            if (lowerUrl.startsWith("data:")) {
                executor.execute(new ContentRunnable(activity, url, 2));
            } else {
                executor.execute(new ContentRunnable(activity, url, 3));
            }

        } else if (lowerUrl.endsWith(".apk")) {
            final ProgressDialog progress = new ProgressDialog(activity);

            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setProgressNumberFormat("%1d MB / %2d MB");
            // Back presses and outside taps do not close this dialog.
            progress.setCancelable(false);
            progress.show();

            executor.execute(new androidx.emoji2.text.m_2(activity, progress, url, 10));
        } else {
            executor.execute(new DownloadRunnable(activity, url, filename, 1));
        }
    }

}
