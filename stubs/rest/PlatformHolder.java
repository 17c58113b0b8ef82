// Stands in for Retrofit's Platform: default interface methods run as written.
package rest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class PlatformHolder {
    public static final Platform platform = new Platform();

    private PlatformHolder() {
    }

    public static final class Platform {
        public boolean isDefaultMethod(Method method) {
            return method.isDefault();
        }

        public Object invokeDefaultMethod(Object proxy, Method method, Object[] args) throws Throwable {
            return InvocationHandler.invokeDefault(proxy, method, args);
        }
    }
}
