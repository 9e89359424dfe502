package com.pelrenor.app.views;

import com.pelrenor.app.models.SubscriptionPlan;

/**
 * One navigation step of the add-on verification code screen. type picks the step (1 open the
 * number form ... 11 Stripe upgrade result, see AddOnVerificationCodeNew.handleEvent); the
 * other fields carry what that step needs and are null otherwise.
 */
public final class ViewEvent {
    public final int type;
    public final SubscriptionPlan plan;
    public final String formCountry;
    public final String selectedCountry;
    public final String actualCountry;
    public final String registerWebsite;
    public final String successNumber;
    public final String originalUserNumber;
    public final boolean stripeSuccess;
    public final String stripePlan;

    public ViewEvent(int type, SubscriptionPlan plan, String formCountry, String selectedCountry,
            String actualCountry, String registerWebsite, String successNumber,
            String originalUserNumber, boolean stripeSuccess, String stripePlan) {
        this.type = type;
        this.plan = plan;
        this.formCountry = formCountry;
        this.selectedCountry = selectedCountry;
        this.actualCountry = actualCountry;
        this.registerWebsite = registerWebsite;
        this.successNumber = successNumber;
        this.originalUserNumber = originalUserNumber;
        this.stripeSuccess = stripeSuccess;
        this.stripePlan = stripePlan;
    }
}
