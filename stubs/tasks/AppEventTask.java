// Stands in for the Facebook SDK's automatic app-event task: records the app's activation in memory, sending nothing.
package tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppEventTask implements Runnable {
    /** "appId/kind" of each task that has run. */
    public static final List<String> ran = new CopyOnWriteArrayList<>();

    private final String appId;
    private final int kind;

    public AppEventTask(String appId, int kind) {
        this.appId = appId;
        this.kind = kind;
    }

    @Override
    public void run() {
        ran.add(appId + "/" + kind);
    }
}
