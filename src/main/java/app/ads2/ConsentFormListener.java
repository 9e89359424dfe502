/*
 * Reacts to the consent form closing: any form error is logged, then the owner's consent status
 * decides the outcome. OBTAINED is passed to owner.onConsentObtained tagged "form", and any other
 * status is logged and handed to owner.reportConsentStatus.
 */
package app.ads2;

import android.app.Activity;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {

    public final ConsentManager owner;
    public final Activity activity;

    public ConsentFormListener(ConsentManager owner, Activity act, DoneCallback done) {
        this.owner = owner;
        this.activity = act;
    }

    @Override
    public final void onConsentFormDismissed(FormError err) {
        // An error does not stop processing; the status check below still runs.
        if (err != null) {
            ConsentManager.log.logEventWithLabel(
                AnalyticsComponent.CONSENT_MANAGER,
                AnalyticsEvent.consentFormDismissed,
                err.getMessage());
        }
        // The status is read from the owner's shared consent info after dismissal, not from the
        // form.
        if (owner.consentInfo.getConsentStatus() ==
                ConsentInformation.ConsentStatus.OBTAINED) {
            owner.onConsentObtained(activity, "form",
                owner.consentInfo.getConsentStatus());
        } else {
            ConsentManager.log.logEventWithLabel(
                AnalyticsComponent.CONSENT_MANAGER,
                AnalyticsEvent.consentFormDismissed,
                "Consent not obtained, status is "
                    + owner.consentInfo.getConsentStatus());
            owner.reportConsentStatus(activity);
        }
    }

}
