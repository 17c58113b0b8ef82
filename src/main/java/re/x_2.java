package re;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Invocation;
import retrofit2.Response;

/** A retrofit2.Call under its merged name: hands on to the Retrofit call it wraps. */
public final class x_2 implements d_2 {
    public final Call<Object> a;

    public x_2(Call<Object> call) {
        this.a = call;
    }

    /** The request, tagged with the invoked service method as the merged callbacks read it. */
    @Override
    public Request b() {
        Request request = a.request();
        Invocation invocation = request.tag(Invocation.class);
        if (invocation == null) {
            return request;
        }
        return request.newBuilder().tag(r_2.class, new r_2(invocation.method())).build();
    }

    /** Enqueues the call; the callback hears of it as of this call. */
    public void B(f_2 callback) {
        a.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                callback.o(x_2.this, new o0_2(response));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                callback.h(x_2.this, t);
            }
        });
    }

    public void cancel() {
        a.cancel();
    }
}
