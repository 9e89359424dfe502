package app.billing;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Reaches a billing client of the newer (product details) library by reflection: the client and
 * its class, the query method, the listener interface the query reports to, and the reflective
 * steps that build the query parameters.
 */
public final class ProductBillingBridge {
    public final Object client;
    public final Class<?> clientClass;
    public final Method queryMethod;
    public final Class<?> listenerInterface;
    public final Class<?> paramsClass;
    public final Class<?> builderClass;
    public final Method newBuilderMethod;
    public final Method setProductTypeMethod;
    public final Method buildMethod;

    public ProductBillingBridge(Object client, Class<?> clientClass, Method queryMethod, Class<?> listenerInterface,
            Class<?> paramsClass, Class<?> builderClass, Method newBuilderMethod, Method setProductTypeMethod,
            Method buildMethod) {
        this.client = client;
        this.clientClass = clientClass;
        this.queryMethod = queryMethod;
        this.listenerInterface = listenerInterface;
        this.paramsClass = paramsClass;
        this.builderClass = builderClass;
        this.newBuilderMethod = newBuilderMethod;
        this.setProductTypeMethod = setProductTypeMethod;
        this.buildMethod = buildMethod;
    }

    public Object billingClient() {
        return client;
    }

    /** newBuilder(), setProductType(type), build(); null when a step fails. */
    public Object buildQueryParams(ProductType type, List<?> extraParameters) {
        Object builder = ReflectionUtils.invokeMethod(newBuilderMethod, paramsClass, null);
        if (builder == null) {
            return null;
        }
        builder = ReflectionUtils.invokeMethod(setProductTypeMethod, builderClass, builder, type.value);
        if (builder == null) {
            return null;
        }
        return ReflectionUtils.invokeMethod(buildMethod, builderClass, builder);
    }
}
