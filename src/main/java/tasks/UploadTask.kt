package tasks

import android.net.Uri
import app.webview.WebActivity
import kotlinx.coroutines.CoroutineScope
import upload.UploadRequest
import kotlin.coroutines.Continuation

/**
 * Kind 2 (run on the IO dispatcher): hands the photo already taken (a content URI) to the page's
 * file chooser, none when it can't be read, and closes the chooser dialog.
 */
class UploadTask(val request: UploadRequest, completion: Continuation<*>?, val kind: Int) :
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        val dialog = request.dialog ?: return Unit
        val activity = dialog.ownerActivity as? WebActivity ?: return Unit
        val photo = Uri.parse(request.imagePath)
        val readable = try {
            activity.contentResolver.openInputStream(photo)?.use { it.read() >= 0 } == true
        } catch (e: Exception) {
            false
        }
        activity.runOnUiThread {
            activity.filePathCallback?.onReceiveValue(if (readable) arrayOf(photo) else null)
            activity.filePathCallback = null
            activity.selectedImagePath = null
            dialog.dismiss()
        }
        return Unit
    }
}
