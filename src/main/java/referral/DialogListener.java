package referral;

import android.content.DialogInterface;
import android.content.Intent;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.feature_earn_credits.ReferralGeneration;
import com.pelrenor.app.feature_earn_credits.UserReferral;

/**
 * Buttons of the referral form's result dialogs. Kind 0 (names saved) goes on to the referral
 * page, as an unchanged name does; any other kind (picture upload failed) only closes the dialog.
 */
public final class DialogListener implements DialogInterface.OnClickListener {
    public final ReferralGeneration activity;
    public final int kind;

    public DialogListener(ReferralGeneration activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 0) {
            AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToUserReferralPage);
            activity.startActivity(new Intent(activity, UserReferral.class));
        }
    }
}
