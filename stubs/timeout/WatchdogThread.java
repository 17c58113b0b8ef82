// Stands in for Okio's watchdog thread: fires the timeouts that fall due, and ends after a minute with none queued.
package timeout;

import app.util.ApiHelper;

public final class WatchdogThread extends Thread {
    public WatchdogThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        while (true) {
            TimeoutNode node;
            TimeoutNode.lock.lock();
            try {
                node = ApiHelper.Companion.takeNode();
                if (node == TimeoutNode.head) {
                    TimeoutNode.head = null;
                    return;
                }
            } catch (InterruptedException e) {
                continue;
            } finally {
                TimeoutNode.lock.unlock();
            }
            if (node != null) node.timedOut();
        }
    }
}
