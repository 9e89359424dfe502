/*
 * Routes the two WelcomeCampaignNew buttons by an action code fixed at construction. Code 0 sends
 * a new user through Navigator.routeNewUser with a CallbackAdapter built from the screen, and any
 * other code opens the sign-in options.
 */
package app.welcome;

import android.view.View;

import app.bridge.CallbackAdapter;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;

import com.pelrenor.app.feature_welcome.WelcomeCampaignNew;

public final class WelcomeCampaignClickListener implements View.OnClickListener {
    public final int action;
    public final WelcomeCampaignNew fragment;

    public WelcomeCampaignClickListener(WelcomeCampaignNew welcomeCampaignNew, int action) {
        this.action = action;
        this.fragment = welcomeCampaignNew;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        WelcomeCampaignNew welcomeCampaignNew = this.fragment;
        switch (action) {
            case 0: {
                int mode = WelcomeCampaignNew.mode;
                // Both branches pass the tapped view to AppUtils.disableForSecond before
                // navigating.
                AppUtils.disableForSecond(view);
                // Unlike WelcomeNewClickListener, this branch logs no analytics event before
                // routing.
                Navigator.routeNewUser(welcomeCampaignNew, new CallbackAdapter(welcomeCampaignNew, 12));
                return;
            }
            default: {
                int mode = WelcomeCampaignNew.mode;
                welcomeCampaignNew.getClass();
                AppUtils.disableForSecond(view);
                Navigator.openSignInOption(welcomeCampaignNew);
                return;
            }
        }
    }
}
