package app.billing;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Reaches a billing client of the older (SKU) library by reflection to query purchase details:
 * the client and its class, the query method, the listener interface the query reports to, and
 * the builder of the query parameters.
 */
public final class SkuBillingBridge {
    public final Object billingClient;
    public final Class<?> clientClass;
    public final Method queryMethod;
    public final Class<?> listenerInterface;
    public final ParamsBuilder paramsBuilder;

    public SkuBillingBridge(Object billingClient, Class<?> clientClass, Method queryMethod,
            Class<?> listenerInterface, ParamsBuilder paramsBuilder) {
        this.billingClient = billingClient;
        this.clientClass = clientClass;
        this.queryMethod = queryMethod;
        this.listenerInterface = listenerInterface;
        this.paramsBuilder = paramsBuilder;
    }

    /** Builds query parameters: newBuilder(), setType(type), setSkusList(ids), build(). */
    public static final class ParamsBuilder {
        public final Class<?> paramsClass;
        public final Class<?> builderClass;
        public final Method newBuilderMethod;
        public final Method setTypeMethod;
        public final Method setSkusListMethod;
        public final Method buildMethod;

        public ParamsBuilder(Class<?> paramsClass, Class<?> builderClass, Method newBuilderMethod,
                Method setTypeMethod, Method setSkusListMethod, Method buildMethod) {
            this.paramsClass = paramsClass;
            this.builderClass = builderClass;
            this.newBuilderMethod = newBuilderMethod;
            this.setTypeMethod = setTypeMethod;
            this.setSkusListMethod = setSkusListMethod;
            this.buildMethod = buildMethod;
        }

        /** null when any step fails. */
        public Object build(ProductType type, List<?> ids) {
            Object builder = ReflectionUtils.invokeMethod(newBuilderMethod, paramsClass, null);
            if (builder == null) {
                return null;
            }
            builder = ReflectionUtils.invokeMethod(setTypeMethod, builderClass, builder, type.value);
            if (builder == null) {
                return null;
            }
            builder = ReflectionUtils.invokeMethod(setSkusListMethod, builderClass, builder, ids);
            if (builder == null) {
                return null;
            }
            return ReflectionUtils.invokeMethod(buildMethod, builderClass, builder);
        }
    }
}
