/*
 * Applies view-model updates to the activation screen, one observer per action code. Code 0 takes
 * order details, code 1 takes a Boolean for the currency symbol, and any other code takes a String
 * shown as the manual-install code.
 */
package esim;

import android.view.View;

import androidx.lifecycle.Observer;

import app.model.ContactFields;

import com.pelrenor.app.feature_esim.ui.esim_activation.EsimActivationActivity;

public final class EsimActivationObserver implements Observer
{
    public final int action;
    public final EsimActivationActivity activity;

    public EsimActivationObserver(EsimActivationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        switch (action) {
            case 0 -> {
                ContactFields plan = (ContactFields) o;
                // Details are applied only while the activity is in state 0; updates arriving in
                // any other state are ignored.
                if (activity.state != 0) {
                    return;
                }
                // A null value, as posted when no order matches, switches to state layout 1.
                if (plan == null) {
                    activity.showStateLayout(1, activity.purchasePaid, activity.purchaseCurrencyUnit, activity.viewModel.activationCode);
                } else {
                    activity.bindPlanDetails(plan);
                }
            }
            case 1 -> {
                Boolean hidden = (Boolean) o;
                if (activity.currencySymbol != null) {
                    // A null value counts as not hidden.
                    activity.currencySymbol.setVisibility(Boolean.TRUE.equals(hidden) ? View.GONE : View.VISIBLE);
                }
            }
            default -> {
                String address = (String) o;
                if (activity.manualAddress == null || activity.copyIcon == null) {
                    return;
                }
                activity.manualAddress.setText(address);
                // The copy listener is rebuilt with each value, so it always copies the text now
                // shown.
                activity.copyIcon.setOnClickListener(new EsimActivationClickListener(activity, address, 1));
            }
        }
    }
}
