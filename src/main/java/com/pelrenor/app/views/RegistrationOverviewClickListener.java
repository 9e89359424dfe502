/*
 * Click handler of the registration overview with two actions. Action 0 opens the web registration
 * from the application context until the has_registered_a2p setting is on, and after that
 * navigates to the A2P registration product. Any other action leaves the screen: during onboarding
 * it starts a fresh main screen, and otherwise it simply finishes the overview.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import app.callbacks.Navigator;
import app.coachmark.OnboardingUtils;

import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;

public final class RegistrationOverviewClickListener implements View.OnClickListener {
    public final int action;
    public final RegistrationOverview overview;

    public RegistrationOverviewClickListener(RegistrationOverview overview, int action) {
        this.action = action;
        this.overview = overview;
    }

    @Override
    public final void onClick(View view) {
        RegistrationOverview overview = this.overview;
        switch (this.action) {
            case 0: {
                // Until A2P registration is recorded, the web registration opens. It is flagged as
                // A2P only when the account's number is LOCAL.
                if (!OnboardingUtils.isSettingEnabled(UserInfo.instance, "has_registered_a2p")) {
                    // The intent is built and started from the application context, not from the
                    // overview activity, so flags are set on it before starting.
                    Intent intent = new Intent(overview.getApplicationContext(), RegistrationWeb.class);
                    intent.putExtra("isA2pRegistration",
                            UserInfo.getAccountNumberType() == MobileNumber.Type.LOCAL);
                    intent.setFlags(268435456);
                    overview.getApplicationContext().startActivity(intent);
                } else {
                    overview.navigateTo(CreditProduct.A2P_REGISTRATION);
                }
                break;
            }
            default: {
                // While in onboarding, the overview is not finished here; instead, the main screen
                // is started from the application context with its own flags.
                if (UserInfo.isInOnboarding()) {
                    Intent intent = Navigator.createMainIntent(overview, false);
                    intent.setFlags(268468224);
                    overview.getApplicationContext().startActivity(intent);
                } else {
                    overview.finish();
                }
                break;
            }
        }
    }
}
