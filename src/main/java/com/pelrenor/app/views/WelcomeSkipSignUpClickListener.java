/*
 * Handles the two buttons of the WelcomeSkipSignUp screen, chosen by kind. Kind 0 opens the app's
 * first page in login mode, or the sign-up options when there is no first page. Any other kind
 * makes sure a user number exists, logs the choice and starts the phone_number_day purchase.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.UserInfo;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;
import app.callbacks.Navigator;

public final class WelcomeSkipSignUpClickListener implements View.OnClickListener {
    public final int kind;
    public final WelcomeSkipSignUp activity;

    public WelcomeSkipSignUpClickListener(WelcomeSkipSignUp welcomeSkipSignUp, int i) {
        this.kind = i;
        this.activity = welcomeSkipSignUp;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int state = WelcomeSkipSignUp.DEFAULT_STATE;
                this.activity.getClass();
                AppUtils.disableForSecond(view);
                Intent firstPageIntent = Navigator.getFirstPage(this.activity);
                // Nothing happens only when there is no first page and ContactUtils.pending is
                // set. Otherwise a first page gets way=login, and without one the sign-up options
                // intent is built with true.
                if (firstPageIntent != null || !ContactUtils.pending) {
                    if (firstPageIntent == null) {
                        firstPageIntent = Navigator.buildSignUpOptionIntent(this.activity, true);
                    } else {
                        firstPageIntent.putExtra("way", "login");
                    }
                    this.activity.startActivity(firstPageIntent);
                    return;
                }
                return;
            }
            default: {
                int state = WelcomeSkipSignUp.DEFAULT_STATE;
                AppUtils.disableForSecond(view);
                // ensureUserNumber runs before the purchase starts, so the number is set up first.
                UserInfo.instance.ensureUserNumber();
                AnalyticsLogger.getInstance().logEventWithLabel(this.activity.getScreen(), AnalyticsEvent.userAction, "welcome_skip_signup_buy_day_plan");
                CurrentPlan.getInstance().startPurchase(this.activity, "phone_number_day");
                return;
            }
        }
    }
}
