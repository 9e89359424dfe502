package app.callbacks;

import android.content.Intent;

import com.pelrenor.app.feature_credits.BuyExtraCredits;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.tabs.MainTabNew;
import com.pelrenor.app.views.IAPActivity;
import com.pelrenor.app.views.RegistrationOverview;

/**
 * Bundles an action code with an activity and a payload string, so one Runnable type can cover
 * three navigation outcomes of an in-app purchase.
 */
public final class IapNavigationTask implements Runnable {
    public final int action;
    public final IAPActivity activity;
    public final String payload;

    public IapNavigationTask(IAPActivity activity, String payload, int action) {
        this.action = action;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Case 0 needs a non-null payload, because contains is called on it; cases 1 and default
        // pass it on unchanged.
        final String payload = this.payload;
        final IAPActivity activity = this.activity;
        switch (action) {
            case 0:
                Intent mainActivityIntent = new Intent(activity, MainTabNew.class);
                // The main tab is started first with CLEAR_TOP. Any follow-up screen opened below
                // is then started after it and sits on top of the main tab.
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(mainActivityIntent);
                // The add-on verification check runs before the credit/add-on check, so a payload
                // that matches both opens the channels screen only.
                if (payload.contains("addon_verify_code"))
                    Navigator.openMyChannels(activity, null, null);
                else if (CurrentPlan.isCreditOrAddon(payload))
                    activity.startActivity(new Intent(activity, BuyExtraCredits.class));
                break;

            case 1:
                Intent registrationIntent = new Intent(activity, RegistrationOverview.class);
                registrationIntent.putExtra("numberReadable", payload);
                // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so
                // the registration overview becomes the only screen left.
                registrationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(registrationIntent);
                break;

            default:
                // Any action code other than 0 or 1 starts a purchase, with the payload as the
                // product argument.
                CurrentPlan.getInstance().startPurchase(activity, payload);
        }
    }

}
