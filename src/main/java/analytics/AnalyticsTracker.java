package analytics;

import app.callbacks.AnalyticsLogger;

/** Analytics user properties kept for the signed-in user. */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    /** Records the user's first and last name as analytics user properties. */
    public static void setUserName(String firstName, String lastName) {
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        logger.setUserProperty("first_name", firstName);
        logger.setUserProperty("last_name", lastName);
    }
}
