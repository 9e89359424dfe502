/*
 * Runs one of two follow-up actions chosen by the kind fixed at construction; AlveRelObserver
 * hands kinds 0 and 1 to the insufficient-points dialog. Kind 0 opens the balance subscription
 * purchase through Navigator, and any other kind asks AdWaterfallManager to show a rewarded ad,
 * both with null for the remaining arguments.
 */
package app.alverel;

import app.ads2.AdWaterfallManager;
import app.callbacks.Navigator;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels.SecureMyChannelsActivity;

import java.time.format.DateTimeFormatter;

public final class AlveRelRunnable implements Runnable {
    public final int kind;
    public final SecureMyChannelsActivity activity;

    public AlveRelRunnable(SecureMyChannelsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DateTimeFormatter dateFormat = SecureMyChannelsActivity.DATE_FORMAT;
                Navigator.openBalanceSubscriptionPurchase(this.activity, null);
                return;
            }
            default: {
                DateTimeFormatter dateFormat = SecureMyChannelsActivity.DATE_FORMAT;
                AdWaterfallManager.getInstance().showRewardedAd(this.activity, null, null, null);
                return;
            }
        }
    }
}
