// Stands in for the Facebook SDK's in-app purchase reflection helper.
package iap;

import java.lang.reflect.Method;

public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** method on obj, or null when either is missing or the call fails. */
    public static Object invokeMethod(Class<?> type, Method method, Object obj) {
        if (type == null || method == null) return null;
        try {
            return method.invoke(type.cast(obj));
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
