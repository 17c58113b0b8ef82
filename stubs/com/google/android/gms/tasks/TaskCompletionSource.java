// Stands in for Google Play services Tasks: the producer side of a Task.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {
    private final SourceTask<TResult> task = new SourceTask<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null);
    }

    public void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /**
     * A null exception is not rejected in this stub, so the task completes as a success with a
     * null result; Play services throws NullPointerException instead.
     */
    public boolean trySetException(Exception e) {
        return task.complete(null, e);
    }

    /** Completes once; listeners run on the main thread, as Play services runs them by default. */
    private static final class SourceTask<TResult> extends Task<TResult> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<Runnable> pending = new ArrayList<>();
        private boolean complete;
        private TResult result;
        private Exception exception;

        synchronized boolean complete(TResult value, Exception error) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            for (Runnable listener : pending) {
                mainHandler.post(listener);
            }
            pending.clear();
            return true;
        }

        private synchronized Task<TResult> whenComplete(Runnable listener) {
            if (complete) {
                mainHandler.post(listener);
            } else {
                pending.add(listener);
            }
            return this;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized TResult getResult() {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // This stub wraps the failure in a plain RuntimeException, where Play services
                // throws its RuntimeExecutionException subclass.
                throw new RuntimeException(exception);
            }
            return result;
        }

        @Override
        public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            return getResult();
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }

        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            return whenComplete(() -> listener.onComplete(this));
        }

        @Override
        public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
            // This stub ignores the activity, so the listener stays registered after the activity
            // stops, unlike Play services.
            return addOnCompleteListener(listener);
        }

        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
            return whenComplete(() -> {
                if (isSuccessful()) {
                    listener.onSuccess(result);
                }
            });
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            return whenComplete(() -> {
                if (!isSuccessful()) {
                    listener.onFailure(exception);
                }
            });
        }
    }
}
