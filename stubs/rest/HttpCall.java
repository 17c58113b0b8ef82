// Stands in for Retrofit's OkHttpCall: one call of a service method with its arguments.
package rest;

import java.lang.reflect.Method;

public final class HttpCall {
    public final Method requestFactory;
    public final Object proxy;
    public final Object[] args;
    public final okhttp3.Call.Factory callFactory;
    public final retrofit2.Retrofit responseConverter;

    public HttpCall(Method requestFactory, Object proxy, Object[] args, okhttp3.Call.Factory callFactory, retrofit2.Retrofit responseConverter) {
        this.requestFactory = requestFactory;
        this.proxy = proxy;
        this.args = args;
        this.callFactory = callFactory;
        this.responseConverter = responseConverter;
    }
}
