package app.ads2;

import app.callbacks.AnalyticsLogger;

import com.pollfish.callback.PollfishSurveyNotAvailableListener;

/**
 * Pollfish callback for when no survey is available to show.
 */
public final class SurveyUnavailableListener implements PollfishSurveyNotAvailableListener
{
    @Override
    public void onPollfishSurveyNotAvailable() {
        // Only reads the shared logger; nothing else is done here.
        AnalyticsLogger analytics = AdWaterfallManager.analytics;
    }
}
