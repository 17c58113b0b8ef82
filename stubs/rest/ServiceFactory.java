// Stands in for Retrofit's Retrofit: makes service proxies and caches their parsed methods; requests go through the Retrofit it wraps.
package rest;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

import app.billing.proxy.BillingProxyHandler;

public final class ServiceFactory {
    /** A parsed ServiceMethod, or the lock of a parse in progress. */
    public final ConcurrentHashMap<Method, Object> serviceMethodCache = new ConcurrentHashMap<>();
    public final retrofit2.Retrofit retrofit;

    public ServiceFactory(retrofit2.Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, new BillingProxyHandler(this));
    }
}
