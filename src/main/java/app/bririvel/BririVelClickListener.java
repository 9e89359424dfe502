/*
 * Handles the two clickable controls of the BririVelNew screen, with the branch fixed by the mode
 * given at construction. Mode 0 reloads the plan data through the screen's VelteRaViewModel2. Any
 * other mode runs the reactivation purchase flow, which instead sends the user to
 * DedicatedNumberOffer when a hard paywall applies to an unpaid account. Each branch that acts
 * disables the clicked view briefly and logs a user-action event first.
 */
package app.bririvel;

import android.content.Intent;
import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppUtils;

import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.feature_expired_plan.ui.DedicatedNumberOffer;
import com.pelrenor.app.feature_expired_plan.ui.BririVelNew;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TrackableActivity;

public final class BririVelClickListener implements View.OnClickListener {
    public final BririVelNew activity;
    /**
     * Selects the branch in onClick: 0 is the toolbar refresh, and any other value is the
     * reactivate button.
     */
    public final int switching_field;

    public BririVelClickListener(BririVelNew bririVelNew, int i) {
        this.switching_field = i;
        this.activity = bririVelNew;
    }

    @Override
    public final void onClick(View view) {
        int i = this.switching_field;
        BririVelNew bririVelNew = this.activity;
        switch (i) {
            case 0:
                bririVelNew.getClass();
                AppUtils.disableForSecond(view);
                TrackableActivity.analytics.logEventWithLabel(bririVelNew.getScreen(), AnalyticsEvent.userAction, "toolbar_right_refresh");
                VelteRaViewModel2 velteRaViewModel2 = bririVelNew.viewModel;
                // The refresh is issued before requestSync, and both calls go to the same view
                // model held by the screen.
                velteRaViewModel2.refresh(bririVelNew, true);
                velteRaViewModel2.requestSync();
                return;
            default:
                // An unpaid user under an active hard paywall is sent to DedicatedNumberOffer and
                // this screen is finished, so no purchase starts from here.
                if (!bririVelNew.isPaidVelteRa() && PaywallHelper.isHardPaywallActive()) {
                    AppUtils.disableForSecond(view);
                    TrackableActivity.analytics.logEventWithLabel(bririVelNew.getScreen(), AnalyticsEvent.userAction, "reactivate_button");
                    bririVelNew.startActivity(new Intent(bririVelNew, DedicatedNumberOffer.class));
                    bririVelNew.finish();
                    return;
                } else if (bririVelNew.currentNumber != null) {
                    // For a prior-device offer, the snapshot must exist and carry a non-empty
                    // phone number. That number is stored with setNewNumber before the purchase.
                    // Otherwise the click is dropped without disabling the view or logging.
                    if (bririVelNew.isPriorDeviceOffer) {
                        if (bririVelNew.snapshot != null) {
                            if (bririVelNew.snapshot.phoneNumber.isEmpty()) {
                                return;
                            }
                            UserInfo.setNewNumber(bririVelNew.snapshot.phoneNumber);
                        } else {
                            return;
                        }
                    }
                    AppUtils.disableForSecond(view);
                    TrackableActivity.analytics.logEventWithLabel(bririVelNew.getScreen(), AnalyticsEvent.userAction, "reactivate_button");
                    // currentNumber was checked for null above, so its productId is safe to read
                    // here. The step is tracked before onProductReady starts the purchase.
                    bririVelNew.trackStep("buy", bririVelNew.currentNumber.productId);
                    bririVelNew.onProductReady(bririVelNew.currentNumber);
                    return;
                } else {
                    return;
                }
        }
    }
}
