// Stands in for the Facebook SDK's FileDownloadTask: copies a URL to a file off the main thread.
package download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** On success the callback gets the file on the main thread; a failed download leaves no file and no call. */
public class FileDownloadTask extends AsyncTask<String, Void, Boolean> {
    private final String uri;
    private final File destination;
    private final FileCallback callback;

    public FileDownloadTask(String uri, File destination, FileCallback callback) {
        this.uri = uri;
        this.destination = destination;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... args) {
        try (InputStream in = new URL(uri).openStream(); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return true;
        } catch (Exception e) {
            destination.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) callback.onFileReady(destination);
    }
}
