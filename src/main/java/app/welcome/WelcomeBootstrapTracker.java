package app.welcome;

import android.app.Activity;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.HasScreen;
import app.callbacks.AnalyticsComponent;

/** State of the welcome bootstrap, with a helper that logs bootstrap events. */
public final class WelcomeBootstrapTracker {

    public boolean isBusy;
    public boolean isDone;
    public int step;

    /** Logs a welcome bootstrap event, with optional details, when the activity reports a screen. */
    public static void track(Activity activity, String kind, String details) {
        if (!(activity instanceof HasScreen)) {
            return;
        }
        AnalyticsComponent screen = ((HasScreen) activity).getScreen();
        StringBuilder sb = new StringBuilder("welcome_bootstrap|kind=");
        sb.append(kind);
        // Null or empty details add no separator. Kind "start" with details "step=2" gives
        // "welcome_bootstrap|kind=start|step=2".
        if (details != null && !details.isEmpty()) {
            sb.append('|');
            sb.append(details);
        }
        AnalyticsLogger.getInstance().logEventWithLabel(screen, AnalyticsEvent.userAction, AnalyticsLogger.clip500(sb.toString()));
    }
}
