package config;

/** Option keys for the images a use case outputs. */
public final class ImageOutputKeys {
    public static final String TARGET_RESOLUTION = "camerax.core.imageOutput.targetResolution";
    public static final String TARGET_ASPECT_RATIO = "camerax.core.imageOutput.targetAspectRatio";

    private ImageOutputKeys() {
    }
}
