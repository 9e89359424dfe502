// Stand-in for the Google Play Billing client: the user-choice billing callback (never called here).
package com.android.billingclient.api;

public interface UserChoiceBillingListener {
    void userSelectedAlternativeBilling(Object userChoiceDetails);
}
