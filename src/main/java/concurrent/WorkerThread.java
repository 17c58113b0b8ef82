package concurrent;

/** A worker thread of a WorkerPool. */
public final class WorkerThread extends Thread {

    public final WorkerPool pool;

    public WorkerThread(WorkerPool pool) {
        super("attribution-worker");
        this.pool = pool;
    }

    @Override
    public void run() {
        pool.work();
    }
}
