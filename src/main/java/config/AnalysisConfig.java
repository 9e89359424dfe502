package config;

/** The options of an image analysis use case. */
public final class AnalysisConfig {
    /** The backpressure mode: 0 keeps only the latest image. */
    public static final String OPTION_MODE = "camerax.core.imageAnalysis.backpressureStrategy";

    public final ConfigSnapshot snapshot;

    public AnalysisConfig(ConfigSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
