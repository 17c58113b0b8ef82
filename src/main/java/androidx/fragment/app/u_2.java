package androidx.fragment.app;

import retrofit2.HttpException;

/** retrofit2.HttpException under its merged name: a non-2xx response as an exception. */
public class u_2 extends HttpException {
    public u_2(re.o0_2 response) {
        super(response.c);
    }
}
