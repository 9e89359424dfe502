// Stand-in for the Facebook SDK's reflection helper over the billing library: nothing is invoked without the library.
package billing;

import java.lang.reflect.Method;

public class BillingReflection {
    public static Object invoke(Method method, Class<?> owner, Object target, Object... args) {
        return null;
    }
}
