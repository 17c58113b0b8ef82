// Stands in for Retrofit's HttpServiceMethod: adapts a call of its method, handing on to the wrapped Retrofit's own service.
package rest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class HttpServiceMethod extends ServiceMethod {
    /** The service method the requests are built from. */
    public final Method requestFactory;
    public final okhttp3.Call.Factory callFactory;
    /** The Retrofit whose service turns the call into the method's return type. */
    public final retrofit2.Retrofit responseConverter;

    HttpServiceMethod(ServiceFactory factory, Method method) {
        requestFactory = method;
        callFactory = factory.retrofit.callFactory();
        responseConverter = factory.retrofit;
    }

    public Object adapt(HttpCall call, Object[] args) throws Throwable {
        Object service = responseConverter.create(requestFactory.getDeclaringClass());
        try {
            return requestFactory.invoke(service, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
}
