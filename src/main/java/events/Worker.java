package events;

import android.os.HandlerThread;

import java.util.concurrent.LinkedBlockingQueue;

import app.apk.signing.ContextHolder;
import app.apk.signing.MessageHandler;
import app.apk.signing.TaskRunnable;

/** The stats events worker: a handler thread that keeps and sends events, and a ticker that wakes it. */
public final class Worker {

    public final MessageHandler handler;
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue();

    public Worker(ContextHolder holder) {
        HandlerThread thread = new HandlerThread("attribution-events");
        thread.start();
        handler = new MessageHandler(thread.getLooper(), holder, this);
        Thread ticker = new Thread(new TaskRunnable(this, 3), "attribution-ticker");
        ticker.setDaemon(true);
        ticker.start();
    }
}
