/*
 * Runnable that does one of two things depending on kind. Kind 0 closes the dialog only while it
 * is still showing and the activity is still valid. Any other kind closes the dialog through
 * ContactLookup and then opens either the free-plan upgrade screen or the credits purchase flow.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.UpgradeFreePlanNew;

import app.tasks7.ContactLookup;

public final class DialogRunnable implements Runnable {

    public final int kind;
    public final Dialog dialog;
    public final Activity activity;

    public DialogRunnable(Dialog dialog, Activity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Both checks guard the dismiss, so a dialog that is already hidden, or an
                // activity reported invalid, is left alone.
                if(dialog.isShowing() && !AppUtils.isActivityInvalid(activity)) {
                    dialog.dismiss();
                }
                break;
            default:
                ContactLookup.dismissSafely(dialog);
                // Free-plan users get the upgrade screen with can_keep_ads set to true; all other
                // users go to credits purchase.
                if (UserInfo.instance.isFreePlan()) {
                    Intent intent = new Intent(activity, UpgradeFreePlanNew.class);
                    intent.putExtra("can_keep_ads", true);
                    activity.startActivity(intent);
                } else {
                    Navigator.openCreditsPurchase(activity);
                }
                break;
        }
    }
}
