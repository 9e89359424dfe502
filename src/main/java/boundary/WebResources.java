package boundary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * Turns the invocation handlers handed out by the WebView provider into boundary interfaces.
 */
public final class WebResources {
    private WebResources() {
    }

    /** A null handler gives null. */
    public static Object unwrap(Class<?> boundaryClass, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(boundaryClass, handler);
    }

    /**
     * The profile store handler of a provider factory. Factories from WebView builds without
     * profile support have no getProfileStore method; they give null.
     */
    public static InvocationHandler profileStoreOf(Object factory) {
        try {
            Method method = factory.getClass().getMethod("getProfileStore");
            return (InvocationHandler) method.invoke(factory);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
