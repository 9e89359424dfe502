/*
 * Defers one of two follow-ups on the email sign-up screen, chosen by kind. Kind 0 logs that the
 * corrected email was denied and continues sign-up with the email as entered. Any other kind asks
 * the server whether a user exists for the email, sending the response to the screen's
 * responseHandler.
 */
package app.signup;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.feature_sign_up.EnterEmailSignUpNew;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

public final class CorrectedEmailRunnable implements Runnable{

    public final int kind;
    public final EnterEmailSignUpNew screen;
    public final String email;

    public CorrectedEmailRunnable(EnterEmailSignUpNew screen, String email, int kind)
    {
        this.kind = kind;
        this.screen = screen;
        this.email = email;
    }

    @Override
    public final void run()
    {
        EnterEmailSignUpNew settings;
        String emailStr;
        // Only kind 0 is distinct. Every other value, not just 1, takes the server-lookup branch.
        switch(kind)
        {
            case 0:
                {
                    AnalyticsLogger logger2 = TrackableActivity.analytics;
                    settings = screen;
                    logger2.logEvent(settings.getScreen(), AnalyticsEvent.denyCorrectedEmail);
                    emailStr = email;
                    settings.continueWithEmail(emailStr);
                }
                return;
            default:
                {
                    settings = screen;
                    emailStr = email;
                    EnterEmailSignUpNew settings2 = screen;

                    // The screen serves as the request context, and its own responseHandler
                    // receives the result.
                    ServerSideApi.hasUser(settings2, settings2.responseHandler , emailStr);
                }
        }
    }
}
