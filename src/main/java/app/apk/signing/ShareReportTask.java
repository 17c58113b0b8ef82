package app.apk.signing;

import com.fm.openinstall.listener.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/** Reports the share parameters to /share/report, retrying once if the first response is not an ApiResponse. */
public final class ShareReportTask extends RequestTask {

    public final AppParams params;
    public final ResultCallback callback;

    public ShareReportTask(ContextHolder ctx, AppParams params, ResultCallback callback) {
        super(ctx, 0);
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void deliverResult(TaskResult result) {
        if (callback != null) {
            // Only the message is passed on; the callback always receives null as its data.
            callback.onResult(null, result.message);
        }
    }

    @Override
    public final TaskResult execute() {
        Map args = new HashMap<>();
        args.put("sU", params.shareU);
        args.put("sP", params.shareP);
        ContextHolder ctx = this.holder;
        {
            HttpClient http = ctx.http;

            Map signed = http.sign(args);
            Response resp = http.request("/share/report", signed, false);
            if (resp instanceof ApiResponse) {
                handleResponse(resp);
                return TaskResult.fromResponse(resp);
            }
        }
        {
            HttpClient http = ctx.http;

            Map signed = http.sign(args);
            Response resp = http.request("/share/report", signed, false);
            handleResponse(resp);
            return TaskResult.fromResponse(resp);
        }
    }
}
