package app.apk.signing;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Init progress. The initializer thread waits for the token on the queue, gathers the install
 * parameters (status CODE_1), posts the init request (CODE_2) and ends at CODE_0 (success),
 * CODE_NEG_2 (refused by the server) or CODE_NEG_1 (no reply), then counts the latch down.
 */
public final class InitState implements Runnable {

    public volatile StatusCode status;
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue();
    public final Object token = new Object();
    public final CountDownLatch latch = new CountDownLatch(1);
    /** The install parameters sent with the init request, sent again by the install query. */
    public volatile Map<String, String> params;
    private final ContextHolder holder;

    public InitState(ContextHolder holder) {
        this.holder = holder;
    }

    public boolean isReady() {
        StatusCode s = status;
        return s != null && s != StatusCode.CODE_1 && s != StatusCode.CODE_2;
    }

    /** Asks for init (if not done yet) and waits for it, up to 10 seconds. */
    public void setInitPerform() throws InterruptedException {
        if (isReady()) return;
        queue.offer(token);
        latch.await(10, TimeUnit.SECONDS);
    }

    @Override
    public void run() {
        try {
            queue.take();
        } catch (InterruptedException e) {
            return;
        }
        StatusCode result = StatusCode.CODE_NEG_1;
        try {
            status = StatusCode.CODE_1;
            Map<String, String> collected = new InstallHelper(holder).collect();
            status = StatusCode.CODE_2;
            HttpClient http = holder.http;
            Response response = http.request("/init", http.sign(collected), false);
            if (response instanceof ApiResponse) {
                ApiResponse reply = (ApiResponse) response;
                if (reply.code == 0) {
                    if (reply.config != null) holder.config.update(reply.config);
                    params = collected;
                    result = StatusCode.CODE_0;
                } else {
                    result = StatusCode.CODE_NEG_2;
                }
            }
            if (ApkUtils.debugEnabled) ApkUtils.logDebug("init %s: %s", result.code, response);
        } catch (InterruptedException ignored) {
        } finally {
            status = result;
            latch.countDown();
        }
    }
}
