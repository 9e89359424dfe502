package app.core;

/**
 * Supplies the progressive media source factory (content type 4) over the loader's data source
 * factory. The progressive module is not in this build, so asking for it fails.
 */
public final class ProgressiveMediaSourceFactory implements com.google.common.base.Supplier {
    public final int kind;
    public final Object loader;
    public final s3.e_2 dataSourceFactory;

    public ProgressiveMediaSourceFactory(int kind, Object loader, s3.e_2 dataSourceFactory) {
        this.kind = kind;
        this.loader = loader;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public Object get() {
        throw new IllegalStateException("Progressive media sources are not available in this build");
    }
}
