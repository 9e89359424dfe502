package app.consent;

import android.content.Context;

import app.ads2.ConsentManager;

import com.google.android.ump.ConsentInformation;

/** Consent helpers for the ad requests. */
public final class ChannelNameFormatter {
    private ChannelNameFormatter() {
    }

    /**
     * True once the consent info has been loaded and consent is obtained or not required; until
     * then no ad may be requested.
     */
    public static boolean isConsentResolved(Context context) {
        ConsentManager manager = ConsentManager.instance;
        if (manager == null || manager.consentInfo == null) {
            return false;
        }
        int status = manager.consentInfo.getConsentStatus();
        return status == ConsentInformation.ConsentStatus.OBTAINED
                || status == ConsentInformation.ConsentStatus.NOT_REQUIRED;
    }
}
