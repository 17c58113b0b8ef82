/*
 * Completion listener for an IdTokenResult task that reports to WebActivity.sendLoginResult. A
 * failed task sends "Failure: " plus its exception, and a successful one sends the result's token.
 * It reads the task stored at construction, not the one passed to onComplete. SignInCallback
 * stores the same task it registers this listener on, so the two are one object.
 */
package app.webview;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import tokens.IdTokenResult;

public final class ResultReporter implements OnCompleteListener {
    public final WebActivity activity;
    public final Task task;
    public final int type;

    public ResultReporter(WebActivity activity, Task task, int type) {
        this.type = type;
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onComplete(Task task) {
        WebActivity activity = this.activity;
        Task<IdTokenResult> signInTask = this.task;
        if (!signInTask.isSuccessful()) {
            activity.sendLoginResult("Failure: " + signInTask.getException());
            return;
        }
        // Every branch sends the same token, so type does not change what is reported.
        switch (this.type) {
            case 1:
                activity.sendLoginResult(signInTask.getResult().token);
                break;
            case 0:
                activity.sendLoginResult(signInTask.getResult().token);
                break;
            default:
                activity.sendLoginResult(signInTask.getResult().token);
                break;
        }
    }
}
