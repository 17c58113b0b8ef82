package tasks

import android.net.Uri
import app.webview.WebActivity
import kotlinx.coroutines.CoroutineScope
import upload.UploadRequest
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Kind 2 (run on the IO dispatcher): hands the photo already taken to the page's file chooser
 * (none when the file is empty or gone) and closes the chooser dialog.
 */
class UploadTask(val request: UploadRequest, completion: Continuation<*>?, val kind: Int) :
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        val file = File(request.imagePath)
        val uris = if (file.length() > 0) arrayOf(Uri.fromFile(file)) else null
        val dialog = request.dialog ?: return Unit
        val activity = dialog.ownerActivity as? WebActivity ?: return Unit
        activity.runOnUiThread {
            activity.filePathCallback?.onReceiveValue(uris)
            activity.filePathCallback = null
            activity.selectedImagePath = null
            dialog.dismiss()
        }
        return Unit
    }
}
