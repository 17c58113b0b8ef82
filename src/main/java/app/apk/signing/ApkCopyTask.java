package app.apk.signing;

import android.content.Context;

import com.fm.openinstall.listener.ResultCallback;

import java.io.File;
import java.io.IOException;

import result.ResultFactory;

public final class ApkCopyTask extends RequestTask {

    public final ResultCallback callback;

    public ApkCopyTask(ContextHolder ctx, ResultCallback callback) {
        // Mode 1 skips the init readiness checks, so the copy works before init finishes.
        super(ctx, 1);
        this.callback = callback;
    }

    @Override
    public final void deliverResult(TaskResult result) {
        if (callback != null) {
            File apk = result.data == null ? null : new File(result.data);
            callback.onResult(apk, result.message);
        }
    }

    @Override
    public final TaskResult execute() {
        Context ctx = InstallState.INSTANCE.context;
        String name = ctx.getApplicationInfo().sourceDir;
        // Output goes to the app's private files dir as package name plus .apk, so repeated runs
        // target the same file.
        String value = ctx.getFilesDir() + File.separator + ctx.getPackageName() + ".apk";
        try {
            File src = new File(name);
            File dst = new File(value);
            ApkUtils.rewriteApk(src, dst);
            return TaskResult.fromPath(value);
        } catch (IOException e) {
            if (ApkUtils.debugEnabled) e.printStackTrace();
            // IO failures become code 3 with the exception message.
            return ResultFactory.fromCodeMessage(3, e.getMessage());
        }
    }
}
