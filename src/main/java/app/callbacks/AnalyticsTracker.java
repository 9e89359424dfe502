package app.callbacks;

public class AnalyticsTracker {
}
