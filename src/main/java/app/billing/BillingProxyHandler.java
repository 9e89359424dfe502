package app.billing;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Answers the billing library's listener calls made on a dynamic proxy. The query's own
 * continuation runs when the library reports back; Object methods are answered for the proxy.
 */
public final class BillingProxyHandler implements InvocationHandler {
    public final Object owner;
    public final Object[] captured;
    public final int kind;

    public BillingProxyHandler(Object owner, Runnable onResult) {
        this(owner, new Object[] {onResult}, 0);
    }

    public BillingProxyHandler(Object owner, Object[] captured, int kind) {
        this.owner = owner;
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if ("toString".equals(name)) {
            return "BillingProxyHandler(" + kind + ")";
        }
        if ("hashCode".equals(name)) {
            return System.identityHashCode(proxy);
        }
        if ("equals".equals(name)) {
            return args != null && args.length == 1 && proxy == args[0];
        }
        for (Object value : captured) {
            if (value instanceof Runnable) {
                ((Runnable) value).run();
                break;
            }
        }
        return null;
    }
}
