package app.apk.signing;

import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import events.Worker;

public final class TaskRunnable implements Runnable {

    public final int mode;
    public final Object target;

    public TaskRunnable(Object ctx, int mode) {
        this.mode = mode;
        this.target = ctx;
    }

    @Override
    public final void run() {
        Object ctx = this.target;
        switch (this.mode) {

            case 0:

                ((LifecycleManager) ctx).dispatch("lifecycle");

                break;
            case 1: {

                BaseTask task = (BaseTask) ctx;
                // perform runs on this thread; the result is posted to the holder's handler for
                // delivery.
                TaskResult result = task.perform();
                task.holder.handler.post(new ResultMessage(0, this, result));

                break;
            }
            case 2: {
                Session session = (Session) ctx;
                // Reports only once per pending visible session, since pending is cleared first.
                if (session.pending && session.visible) {
                    session.pending = false;
                    long startTime = session.startTime;
                    long now = SystemClock.uptimeMillis();
                    long duration = TimeUnit.MILLISECONDS.toSeconds(now - startTime);
                    Worker worker = session.worker;
                    // Sessions shorter than one whole second are dropped; toSeconds truncates, so
                    // 1999 ms counts as 1.
                    if (duration >= 1L) {
                        SessionEvent event = new SessionEvent(1, null, System.currentTimeMillis(), duration, null);
                        event.reported = true;
                        MessageHandler handler = worker.handler;

                        Message message = Message.obtain();
                        message.what = 21;
                        message.obj = event;
                        handler.sendMessage(message);

                    }
                }

                break;
            }

            default: {
                Worker worker = (Worker) ctx;
                int timeout = 100;

                // Wake up periodically with a growing interval, capped at 10 seconds
                while (true) {
                    try {
                        worker.queue.poll(timeout, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                    }

                    MessageHandler handler = worker.handler;
                    Message message = Message.obtain();
                    message.what = 23;
                    message.obj = null;
                    handler.sendMessage(message);
                    // Intervals run 100, 1000, then 10000 ms thereafter; a queue item or an
                    // interrupt wakes the loop early, but it never exits.
                    timeout = Math.min(timeout * 10, 10000);
                }
            }
        }
    }
}
