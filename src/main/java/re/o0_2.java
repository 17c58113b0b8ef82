package re;

import retrofit2.Response;

/** retrofit2.Response under its merged name: the raw response, the body and the Retrofit response. */
public final class o0_2 {
    public final Raw a;
    public final Object b;
    public final Response<?> c;

    public o0_2(Response<?> response) {
        this.a = new Raw(response.raw());
        this.b = response.body();
        this.c = response;
    }

    /** The raw HTTP response; Z tells whether its code is 2xx. */
    public static final class Raw {
        public final okhttp3.Response a;
        public final boolean Z;

        Raw(okhttp3.Response response) {
            this.a = response;
            this.Z = response.isSuccessful();
        }
    }
}
