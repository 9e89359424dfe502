package app.dispatch;

/**
 * Receives each camera frame to analyse.
 */
public interface BillingManager {
    void analyze(AnalyzedFrame frame);
}
