/*
 * Empty marker interface with no members; AppMeasurementBridge implements it.
 */
package app.analytics;

public interface AnalyticsHost {
}
