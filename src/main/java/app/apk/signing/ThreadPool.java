package app.apk.signing;

import java.util.concurrent.ExecutorService;

import concurrent.WorkerPool;

/** The SDK's shared pool; it adds a worker whenever none is idle, so a task may wait on another. */
public final class ThreadPool {

    public static final ExecutorService executor = new WorkerPool();

    private ThreadPool() {
    }
}
