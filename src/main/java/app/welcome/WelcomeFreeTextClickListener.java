package app.welcome;

import android.view.View;

import app.callbacks.AppUtils;
import app.callbacks.Navigator;

import com.pelrenor.app.feature_welcome.WelcomeFreeText;

/**
 * Buttons on WelcomeFreeText. Action 0 opens the sign-in options, and 1 starts Google sign-in with
 * both extra arguments null. Any other value opens the sign-up options.
 */
public final class WelcomeFreeTextClickListener implements View.OnClickListener {
    public final int action;
    public final WelcomeFreeText screen;

    public WelcomeFreeTextClickListener(WelcomeFreeText welcomeFreeText, int action) {
        this.action = action;
        this.screen = welcomeFreeText;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        WelcomeFreeText welcomeFreeText = this.screen;
        switch (action) {
            case 0: {
                int mode = WelcomeFreeText.mode;
                welcomeFreeText.getClass();
                AppUtils.disableForSecond(view);
                Navigator.openSignInOption(welcomeFreeText);
                return;
            }
            case 1: {
                int mode = WelcomeFreeText.mode;
                welcomeFreeText.getClass();
                AppUtils.disableForSecond(view);
                welcomeFreeText.googleAuth.startSignIn(welcomeFreeText, null, null);
                return;
            }
            default: {
                int mode = WelcomeFreeText.mode;
                welcomeFreeText.getClass();
                AppUtils.disableForSecond(view);
                Navigator.openSignUpOption(welcomeFreeText);
                return;
            }
        }
    }
}
