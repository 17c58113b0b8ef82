/*
 * Completes the held future from a Retrofit call: a 2xx response completes it with the body, which
 * may be null, while any other status or a transport failure completes it exceptionally, with
 * HttpException carrying the response.
 */
package p7;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/** Retrofit's body callback for a CompletableFuture (kind 2): the body, or the failure. */
public final class h implements Callback<Object> {
    public final re.h a;
    public final int b;

    public h(re.h future, int kind) {
        this.a = future;
        this.b = kind;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful()) {
            a.complete(response.body());
        } else {
            a.completeExceptionally(new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        a.completeExceptionally(t);
    }
}
