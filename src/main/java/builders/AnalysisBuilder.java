package builders;

import config.MutableConfig;

/** Builds the options of an image analysis use case; kind tells which defaults it starts with. */
public final class AnalysisBuilder {
    public final int kind;
    public final MutableConfig config = new MutableConfig();

    public AnalysisBuilder(int kind) {
        this.kind = kind;
    }
}
