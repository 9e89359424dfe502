/*
 * Turns each tap on a WelcomeFreeTextNew button into one navigation or sign-in call, chosen by the
 * action code fixed at construction. Every branch first passes the tapped view to
 * AppUtils.disableForSecond.
 */
package app.welcome;

import android.view.View;

import app.callbacks.AppUtils;
import app.callbacks.Navigator;

import com.pelrenor.app.feature_welcome.WelcomeFreeTextNew;

/**
 * Buttons on WelcomeFreeTextNew. Action 0 opens the sign-in options, and 1 starts Google sign-in with
 * both extra arguments null. Any other value opens the sign-up options.
 */
public final class WelcomeFreeTextClickListener implements View.OnClickListener {
    public final int action;
    public final WelcomeFreeTextNew screen;

    public WelcomeFreeTextClickListener(WelcomeFreeTextNew welcomeFreeText, int action) {
        this.action = action;
        this.screen = welcomeFreeText;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        WelcomeFreeTextNew welcomeFreeText = this.screen;
        switch (action) {
            case 0: {
                int mode = WelcomeFreeTextNew.mode;
                welcomeFreeText.getClass();
                AppUtils.disableForSecond(view);
                Navigator.openSignInOption(welcomeFreeText);
                return;
            }
            case 1: {
                int mode = WelcomeFreeTextNew.mode;
                welcomeFreeText.getClass();
                AppUtils.disableForSecond(view);
                // Unlike the Google branch in SignUpOptionClickListener, this branch passes no
                // callback and sets neither authMethod nor progress, so this listener does nothing
                // once sign-in starts.
                welcomeFreeText.googleAuth.startSignIn(welcomeFreeText, null, null);
                return;
            }
            // Any code other than 0 and 1 lands here, so a mistyped code opens sign-up rather than
            // failing.
            default: {
                int mode = WelcomeFreeTextNew.mode;
                welcomeFreeText.getClass();
                AppUtils.disableForSecond(view);
                Navigator.openSignUpOption(welcomeFreeText);
                return;
            }
        }
    }
}
