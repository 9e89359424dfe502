package app.callbacks5;

import app.callbacks.NumberDialogListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.views.EditTextAutoClear;

/**
 * Listener of the website-name input of the verification-code upgrade (kind 12): the entered name
 * closes the dialog and starts the purchase of the product for that website; cancel only closes it.
 */
public final class Resource implements NumberDialogListener {
    public final int kind;
    public final VerificationUpgradeActivity activity;
    public final SubscriptionPlan product;

    public Resource(int kind, VerificationUpgradeActivity activity, SubscriptionPlan product) {
        this.kind = kind;
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onNumberSelected(String value, EditTextAutoClear input, SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        this.activity.startVerifiedPurchase(this.activity.country, value, this.product);
    }

    @Override
    public void onDialogDismissed(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
