// Stands in for Retrofit's ServiceMethod: a service interface method checked for its HTTP annotation.
package rest;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public abstract class ServiceMethod {
    /** Fails unless the method carries one of Retrofit's HTTP method annotations. */
    public static ServiceMethod parse(ServiceFactory factory, Method method) {
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation.annotationType().getPackage().getName().equals("retrofit2.http")) {
                return new HttpServiceMethod(factory, method);
            }
        }
        throw new IllegalArgumentException("HTTP method annotation is required (e.g., @GET, @POST, etc.). for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }
}
