package re;

import java.util.concurrent.CompletableFuture;

import retrofit2.Call;

/** Retrofit's call-cancelling future under its merged name: cancelling it cancels the call. */
public final class h extends CompletableFuture<Object> {
    public final Call<?> a;

    public h(Call<?> call) {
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
