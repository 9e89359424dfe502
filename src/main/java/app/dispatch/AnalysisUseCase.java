package app.dispatch;

import config.AnalysisConfig;

import java.util.concurrent.Executor;

/** The image analysis use case: camera frames go to its analyzer on its executor. */
public final class AnalysisUseCase {
    public final AnalysisConfig config;
    public Executor executor;
    public Object analyzer;

    public AnalysisUseCase(AnalysisConfig config) {
        this.config = config;
    }

    public void setAnalyzer(Executor executor, Object analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }
}
