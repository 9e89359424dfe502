package app.ads2;

import app.callbacks.AnalyticsLogger;

import com.pollfish.callback.PollfishUserNotEligibleListener;

/**
 * Pollfish callback for when the user cannot take surveys.
 */
public final class UserNotEligibleListener implements PollfishUserNotEligibleListener
{
    @Override
    public void onUserNotEligible() {
        // Only reads the shared logger; nothing else is done here.
        AnalyticsLogger analytics = AdWaterfallManager.analytics;
    }
}
