package re;

import java.util.concurrent.CompletableFuture;

/** Retrofit's call-cancelling future under its merged name: cancelling it cancels the call. */
public final class h extends CompletableFuture<Object> {
    public final x_2 a;

    public h(x_2 call) {
        this.a = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) {
            a.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
