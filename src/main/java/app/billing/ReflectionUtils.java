package app.billing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls into the billing library, which is reached by reflection only.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** Invokes method on receiver (cast to clazz); null when method is null or the call fails. */
    public static Object invokeMethod(Method method, Class<?> clazz, Object receiver, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(receiver == null ? null : clazz.cast(receiver), args);
        } catch (IllegalAccessException | InvocationTargetException | ClassCastException e) {
            return null;
        }
    }

    /** The public method name(parameterTypes) of clazz, or null. */
    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        if (clazz == null) {
            return null;
        }
        try {
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** The class of that name, or null when the billing library does not have it. */
    public static Class<?> getClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
