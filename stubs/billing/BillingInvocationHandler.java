// Stand-in for the Facebook SDK's billing listener proxy handler: the stand-in wrapper never queries, so calls on the proxy do nothing.
package billing;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class BillingInvocationHandler implements InvocationHandler {
    public final Object wrapper;
    public final Object[] args;
    public final int kind;

    public BillingInvocationHandler(Object wrapper, Object[] args, int kind) {
        this.wrapper = wrapper;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] callArgs) {
        return null;
    }
}
