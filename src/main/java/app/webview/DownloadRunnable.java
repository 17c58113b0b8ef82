/*
 * Task for WebActivity whose type picks the work. Type 0 calls a window function in the activity's
 * WebView, passing value as a single-quoted string argument. Any other type treats callbackName as
 * a URL and GETs it into Downloads/GenericFiles under the name in value. That download branch
 * posts ActionRunnable 17 to the UI thread on success and 18 on a non-200 response or any
 * exception.
 */
package app.webview;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadRunnable implements Runnable {
    /**
     * Holds the download URL for the default branch, or the window function name for type 0.
     */
    public final String callbackName;
    public final int type;
    /**
     * Holds the file name under GenericFiles, or the string argument passed to the JavaScript
     * function.
     */
    public final String value;
    public final WebActivity activity;

    public DownloadRunnable(WebActivity activity, String callbackName, String value, int type) {
        this.type = type;
        this.activity = activity;
        this.callbackName = callbackName;
        this.value = value;
    }

    @Override
    public final void run() {
        String callbackName = this.callbackName;
        String value = this.value;
        WebActivity activity = this.activity;
        switch (type) {
            default: // download URL into Downloads/GenericFiles
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(callbackName);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();

                    // Only 200 counts as success; another code such as 404 is reported with type
                    // 18 without reading the body.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = connection.getInputStream();
                        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GenericFiles");
                        if (!dir.exists()) dir.mkdirs();
                        File destination = new File(dir, value);
                        // Canonical paths resolve '..' segments, so a value such as '../x.txt'
                        // lands outside GenericFiles, fails the prefix check and is rejected
                        // before any file is opened.
                        String dirPath = dir.getCanonicalPath() + File.separator;
                        if (!destination.getCanonicalPath().startsWith(dirPath)) {
                            throw new IOException("Invalid file name: " + value);
                        }
                        outputStream = new FileOutputStream(destination);
                        // Copies in 4096-byte chunks until read returns -1 at the end of the
                        // stream.
                        byte[] data = new byte[4096];
                        int count;
                        while ((count = inputStream.read(data)) != -1) {
                            outputStream.write(data, 0, count);
                        }
                        outputStream.flush();
                        activity.runOnUiThread(new ActionRunnable(activity, 17));
                    } else {
                        activity.runOnUiThread(new ActionRunnable(activity, 18));
                    }
                } catch (Exception e) {
                    activity.runOnUiThread(new ActionRunnable(activity, 18));
                } finally {
                    // Streams and the connection are released whether the copy succeeded or
                    // failed.
                    try {
                        if (inputStream != null) inputStream.close();
                        if (outputStream != null) outputStream.close();
                        if (connection != null) connection.disconnect();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
                break;
            case 0: // call the JavaScript callback
                // For example, callback onDone and value ok give javascript:window.onDone('ok').
                String script = "javascript:window." + callbackName + "('" + value + "')";
                activity.webView.loadUrl(script);
                break;
        }
    }
}
