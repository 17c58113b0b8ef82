package app.apk.signing;

import android.text.TextUtils;

import com.fm.openinstall.model.AppData;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import result.ResultFactory;

/**
 * Runs the init wait on a pool thread so perform can bound it by getTimeoutSeconds; subclasses
 * supply the timeout and the result used once init has succeeded.
 */
public abstract class InitTask extends BaseTask implements Callable {

    public InitTask(ContextHolder holder) {
        super(holder);
    }

    public abstract int getTimeoutSeconds();

    public abstract TaskResult fallbackResult();

    public static AppData parseAppData(String data) throws JSONException {
        AppData appData = new AppData();
        // Null or empty input yields an AppData with no channel or data rather than throwing;
        // malformed JSON still throws JSONException.
        if (TextUtils.isEmpty(data)) return appData;
        JSONObject json = new JSONObject(data);
        if (json.has("channelCode")) appData.setChannel(json.optString("channelCode"));
        if (json.has("bind")) appData.setData(json.optString("bind"));
        return appData;
    }

    @Override
    public final Object call() {
        reportStart();
        InitState init = holder.initState;
        String name = taskName();
        long timeout = getTimeoutSeconds();
        // Only a null, CODE_1 or CODE_2 status triggers the wait; any other status goes straight
        // to the checks below.
        if (init.status == null || init.status == StatusCode.CODE_1 || init.status == StatusCode.CODE_2) {
            // Signal the initializer and wait for it to finish, up to the timeout
            init.queue.offer(init.token);
            try {
                init.latch.await(timeout, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                if (ApkUtils.debugEnabled) ApkUtils.logWarn("%s awaitInit interrupted", name);
            }
        }
        // Re-reads initState after the wait, so a wait that timed out or was interrupted ends here
        // with code 6.
        if (!holder.initState.isReady()) return ResultFactory.fromCode(6);
        // Only CODE_0 counts as success; every other ready status returns code 2 with the
        // FM_init_msg text.
        if (holder.initState.status == StatusCode.CODE_0) return fallbackResult();
        return ResultFactory.fromCodeMessage(2, holder.messages.getString("FM_init_msg"));
    }

    @Override
    public final TaskResult perform() {
        // The same timeout bounds both this get and the latch wait inside call, so the latch wait
        // may be cut short by this one.
        Future future = ThreadPool.executor.submit(this);
        TaskResult result;
        try {
            result = (TaskResult) future.get(getTimeoutSeconds(), TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            // cancel(true) interrupts call, which logs the interruption and carries on.
            future.cancel(true);
            result = ResultFactory.fromCode(6);
        } catch (Exception e) {
            // Any other failure from call, including a cast failure, becomes code 3 with the
            // exception message.
            result = ResultFactory.fromCodeMessage(3, e.getMessage());
        }
        return result;
    }

    public void reportStart() {
        getLifecycle().begin(taskName());
    }
}
