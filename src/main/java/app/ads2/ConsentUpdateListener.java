/*
 * Bridges the consent SDK's update listeners to a ConsentInfoCallback: each success or failure is
 * first logged under the consent manager component, then forwarded unchanged to the wrapped
 * callback.
 */
package app.ads2;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentUpdateListener implements
        ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final ConsentInfoCallback listener;

    public ConsentUpdateListener(ConsentInfoCallback cb) {
        this.listener = cb;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError err) {
        // The failure label is err.getMessage(), so this path expects a non-null error.
        ConsentManager.log.logEventWithLabel(
            AnalyticsComponent.CONSENT_MANAGER,
            AnalyticsEvent.requestConsentInfoUpdateFailed,
            err.getMessage());
        listener.onConsentInfoUpdateFailure(err);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Success carries no data, so only the event is logged.
        ConsentManager.log.logEvent(
            AnalyticsComponent.CONSENT_MANAGER,
            AnalyticsEvent.requestConsentInfoUpdateSuccess);
        listener.onConsentInfoUpdateSuccess();
    }

}
