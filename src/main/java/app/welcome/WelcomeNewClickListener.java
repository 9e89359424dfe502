/*
 * Turns taps on the WelcomeNew sign-up and login buttons into an analytics event plus navigation,
 * with the branch chosen by the action code fixed at construction.
 */
package app.welcome;

import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;

import com.pelrenor.app.feature_welcome.WelcomeNew;

/**
 * Sign-up and login buttons on `WelcomeNew`. Action 0 logs "sign_up" and routes a new
 * user with a `WelcomeNewLauncher`; any other action logs "login" and opens the
 * sign-in options.
 */
public final class WelcomeNewClickListener implements View.OnClickListener {
    public final int action;
    public final WelcomeNew screen;

    public WelcomeNewClickListener(WelcomeNew welcomeNew, int action) {
        this.action = action;
        this.screen = welcomeNew;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        WelcomeNew welcomeNew = this.screen;
        switch (action) {
            case 0: {
                AnalyticsLogger analyticsLogger = WelcomeNew.logger;
                // The view goes to AppUtils.disableForSecond before the event is logged, and
                // logging comes before navigation.
                AppUtils.disableForSecond(view);
                WelcomeNew.logger.logEventWithLabel(welcomeNew.getScreen(), AnalyticsEvent.tapButton, "sign_up");
                // WelcomeNewLauncher lets Navigator start intents on this screen and read its
                // getAutoAdvance value through shouldShowBack.
                Navigator.routeNewUser(welcomeNew, new WelcomeNewLauncher(welcomeNew));
                return;
            }
            default: {
                AnalyticsLogger analyticsLogger = WelcomeNew.logger;
                AppUtils.disableForSecond(view);
                // Every code other than 0 counts as login, including any unexpected one.
                WelcomeNew.logger.logEventWithLabel(welcomeNew.getScreen(), AnalyticsEvent.tapButton, "login");
                Navigator.openSignInOption(welcomeNew);
                return;
            }
        }
    }
}
