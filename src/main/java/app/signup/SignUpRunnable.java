/*
 * Runs one of two follow-ups on the older email sign-up screen, chosen by kind. Kind 0 logs that
 * the corrected email was denied and requests a verification code for the email as entered. Any
 * other kind checks with the server whether a user exists for that email.
 */
package app.signup;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.views.EnterEmailSignUp;
import com.pelrenor.app.network.ServerSideApi;

public final class SignUpRunnable implements Runnable
{
    public final int kind;
    public final EnterEmailSignUp screen;
    public final String email;

    public SignUpRunnable(EnterEmailSignUp screen, String email, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.email = email;
    }

    @Override
    public final void run() {
        String emailStr;
        switch(this.kind) {
            case 0:
                AnalyticsLogger.getInstance().logEvent(this.screen.getScreen(), AnalyticsEvent.denyCorrectedEmail);
                emailStr = this.email;
                // Unlike CorrectedEmailRunnable, denial here goes straight to requesting a
                // verification code.
                this.screen.requestVerifyCode(emailStr);
                return;
            default:
                AnalyticsLogger logger = AnalyticsLogger.getInstance();
                emailStr = this.email;
                EnterEmailSignUp settings = this.screen;
                // The screen is passed both as the request context and as the response handler.
                ServerSideApi.hasUser(settings, settings, emailStr);
                return;
        }
    }
}
