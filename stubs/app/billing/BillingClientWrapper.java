// Stand-in for the Facebook SDK's in-app purchase billing client wrapper (automatic purchase logging): without the SDK no billing client is reached, so no query is built and nothing is logged.
package app.billing;

import java.lang.reflect.Method;
import java.util.List;

public class BillingClientWrapper {
    public Class<?> productDetailsListenerClass = Object.class;
    public Object billingClient;
    public Method queryProductDetailsMethod;
    public Class<?> billingClientClass = Object.class;

    /** The product details query for productIds; null, as no billing library is present. */
    public Object buildQueryParams(Object productType, List<String> productIds) {
        return null;
    }
}
