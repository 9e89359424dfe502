package camera;

import options.PreviewOptions;

/** Builds camera use cases. */
public final class CameraFactory {
    /** A preview use case: frames go to the surface its provider gives. */
    public static final class Preview {
        public final PreviewOptions options;
        public Object surfaceProvider;

        public Preview(PreviewOptions options) {
            this.options = options;
        }

        public void setSurfaceProvider(Object surfaceProvider) {
            this.surfaceProvider = surfaceProvider;
        }
    }

    private CameraFactory() {
    }

    public static Preview createPreview(PreviewOptions options) {
        return new Preview(options);
    }
}
