package consent;

import android.app.Activity;

import app.ads2.ConsentInfoCallback;
import app.ads2.ConsentManager;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Answers of the consent-info requests made when a screen opens, one per kind. Kind 27 (the
 * permission page and the main tabs of a free plan): once the consent state is known and settled
 * (obtained or not required) the ads are started; a required consent waits for its form.
 */
public final class ConsentRequestListener implements ConsentInfoCallback {
    public final ConsentManager manager;
    public final Activity activity;
    public final boolean isRetry;
    public final int kind;

    public ConsentRequestListener(ConsentManager manager, Activity activity, boolean isRetry, int kind) {
        this.manager = manager;
        this.activity = activity;
        this.isRetry = isRetry;
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        switch (kind) {
            case 27: {
                int status = manager.consentInfo.getConsentStatus();
                if (status == ConsentInformation.ConsentStatus.OBTAINED || status == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                    manager.onConsentObtained(activity, "update", status);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError err) {
        ConsentManager.log.logEventWithLabel(AnalyticsComponent.CONSENT_MANAGER, AnalyticsEvent.loadForm,
                "update failed: " + (err != null ? err.getMessage() : null));
    }
}
