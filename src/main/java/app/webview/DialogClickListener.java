/*
 * Handles a dialog button press for a WebActivity, with the action code fixed at construction
 * choosing the response. Code 0 uploads the selected image on an IO coroutine or, with nothing
 * selected, opens the camera once permission is held; 1 and 2 open system pickers for images and
 * plain text; any other code finishes the activity.
 */
package app.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import tasks.UploadTask;
import upload.UploadRequest;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final WebActivity activity;

    public DialogClickListener(WebActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (action) {
            case 0:
                // A null or empty path counts as nothing selected, so the camera branch runs
                // instead.
                if (!TextUtils.isEmpty(activity.selectedImagePath)) {
                    UploadRequest request = new UploadRequest(activity.selectedImagePath, activity.chooserDialog);
                    // The upload runs in a new scope on the IO dispatcher, so the click returns at
                    // once and the work is not cancelled with the activity.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadTask(request, null, 2));
                } else {
                    if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        activity.launchCamera();
                    } else {
                        // The camera is not opened on this path; the permission result arrives
                        // later tagged with REQUEST_CAMERA_PERMISSION.
                        activity.requestPermissions(new String[]{android.Manifest.permission.CAMERA}, WebActivity.REQUEST_CAMERA_PERMISSION);
                    }
                }
                break;
            case 1:
                Intent chooserIntent;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                chooserIntent = Intent.createChooser(i, "Image Chooser");
                // Results come back to the activity tagged with REQUEST_IMAGE, while the text
                // picker below uses REQUEST_TEXT.
                activity.startActivityForResult(chooserIntent, WebActivity.REQUEST_IMAGE);
                break;
            case 2:

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("text/plain");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                activity.startActivityForResult(intent, WebActivity.REQUEST_TEXT);
                break;

            default:
                activity.finish();
                dialog.dismiss();
                break;
        }
    }

}
