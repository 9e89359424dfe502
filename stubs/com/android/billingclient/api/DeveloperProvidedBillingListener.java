// Stand-in for the Google Play Billing client: the developer-provided billing callback (never called here).
package com.android.billingclient.api;

public interface DeveloperProvidedBillingListener {
    void onUserSelectedDeveloperBilling(Object details);
}
