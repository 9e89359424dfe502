package app.core;

/** Supplies the RTSP media source factory (content type 3), made by reflection with no arguments. */
public final class RtspMediaSourceFactory implements com.google.common.base.Supplier {
    public final Class<? extends MediaSourceFactory> factoryClass;
    public final int kind;

    public RtspMediaSourceFactory(Class<? extends MediaSourceFactory> factoryClass, int kind) {
        this.factoryClass = factoryClass;
        this.kind = kind;
    }

    @Override
    public Object get() {
        try {
            return factoryClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
