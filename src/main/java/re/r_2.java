package re;

import java.lang.reflect.Method;

/** retrofit2.Invocation under its merged name: the service method a request was made by. */
public final class r_2 {
    public final Method b;

    public r_2(Method method) {
        this.b = method;
    }
}
