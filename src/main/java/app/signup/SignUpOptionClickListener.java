/*
 * Handles taps on the sign-up option screen, with kind choosing the button. In both branches the
 * tapped view is passed to disableForSecond and the tap is logged with a label. Kind 0 then starts
 * Google sign-in; any other kind opens the email sign-up option.
 */
package app.signup;

import android.view.View;

import app.callbacks.Navigator;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppUtils;

import com.pelrenor.app.feature_welcome.SignUpOptionNew;
import com.pelrenor.app.views.TrackableActivity;

public final class SignUpOptionClickListener implements View.OnClickListener
{
    public final int kind;
    public final SignUpOptionNew settings;

    public SignUpOptionClickListener(SignUpOptionNew settings, int kind)
    {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void onClick(View v)
    {
        switch (kind)
        {
            case 0:
                {
                    AppUtils.disableForSecond(v);
                    SignUpOptionNew settings2 = settings;
                    TrackableActivity.analytics.logEventWithLabel(settings2.getScreen(), AnalyticsEvent.tapButton, "google");
                    // Google sign-in starts with the screen as its host and with both extra
                    // arguments null.
                    settings2.googleAuth.startSignIn(settings2, null, null);
                    return;
                }
            default:
                {
                    AppUtils.disableForSecond(v);
                    TrackableActivity.analytics.logEventWithLabel(settings.getScreen(), AnalyticsEvent.tapButton, "email");
                    // Every kind other than 0 is treated as the email button.
                    Navigator.openSignUpOption(settings);
                }
                return;
        }
    }
}
