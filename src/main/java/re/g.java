package re;

import java.lang.reflect.Type;

/** retrofit2.CallAdapter under its merged name: the response type and the adapted call. */
public interface g {
    Type j();

    Object p(x_2 call);
}
