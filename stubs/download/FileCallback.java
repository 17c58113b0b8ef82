// Stands in for the Facebook SDK's FileDownloadTask.Callback: told when a download has finished.
package download;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file);
}
