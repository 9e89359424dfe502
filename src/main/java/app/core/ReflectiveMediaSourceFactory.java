package app.core;

/**
 * Supplies the media source factory of one optional player module (0 DASH, 1 SmoothStreaming,
 * 2 HLS), made by reflection from its class and the data source factory.
 */
public final class ReflectiveMediaSourceFactory implements com.google.common.base.Supplier {
    public final Class<? extends MediaSourceFactory> factoryClass;
    public final s3.e_2 dataSourceFactory;
    public final int contentType;

    public ReflectiveMediaSourceFactory(Class<? extends MediaSourceFactory> factoryClass, s3.e_2 dataSourceFactory, int contentType) {
        this.factoryClass = factoryClass;
        this.dataSourceFactory = dataSourceFactory;
        this.contentType = contentType;
    }

    @Override
    public Object get() {
        try {
            for (java.lang.reflect.Constructor<?> constructor : factoryClass.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length == 1 && params[0].isInstance(dataSourceFactory)) {
                    return constructor.newInstance(dataSourceFactory);
                }
            }
            throw new IllegalStateException("No data source constructor in " + factoryClass.getName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
