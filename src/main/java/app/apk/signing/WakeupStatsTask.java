package app.apk.signing;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import result.ResultFactory;

public final class WakeupStatsTask extends RequestTask {

    public final Uri uri;

    public WakeupStatsTask(ContextHolder ctx, Uri uri) {
        super(ctx, 0);
        this.uri = uri;
    }

    @Override
    public final TaskResult execute() {
        ContextHolder ctx = this.holder;
        boolean enabled = Config.isWakeupStatsEnabled(ctx.config.values);
        if (!enabled) {
            if (ApkUtils.debugEnabled) ApkUtils.logDebug("wakeupStatsEnabled is disable");
            // Code 5 means the feature is disabled by config, and no request is sent.
            return ResultFactory.fromCodeMessage(5, "wakeupStatsEnabled is disable");
        }


        Map<String, String> args = new HashMap<>();
        // A null uri still sends the request, just without the ul parameter.
        if (uri != null) {
            args.put("ul", uri.toString());
        }
        HttpClient http = ctx.http;
        Map signed = http.sign(args);
        Response resp = http.request("/stats/wakeup", signed, false);
        handleResponse(resp);
        return TaskResult.fromResponse(resp);
    }
}
