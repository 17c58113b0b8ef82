package concurrent;

/** A worker thread of a WorkerPool. */
public final class WorkerFactory extends Thread {

    public final WorkerPool pool;

    public WorkerFactory(WorkerPool pool) {
        super("attribution-worker");
        this.pool = pool;
    }

    @Override
    public void run() {
        pool.work();
    }
}
