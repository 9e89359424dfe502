/*
 * Consumer for plan and purchase results, routed by mode. Mode 0 applies the given plan. Mode 1
 * applies a purchase only if it is annual and otherwise reloads the plan. Any other mode treats
 * the value as a completion error, which may be null.
 */
package app.bririvel;

import app.callbacks.AnalyticsLogger;
import app.priredex.BririVelExit;
import com.pelrenor.app.models.SubscriptionPlan;

import java.util.function.Consumer;

public final class PlanResultConsumer implements Consumer {
    public final int mode;
    public final VelteRaViewModel2 viewModel;

    public PlanResultConsumer(VelteRaViewModel2 viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                this.viewModel.applyPlan((SubscriptionPlan) obj);
                return;
            case 1:
                SubscriptionPlan purchase = (SubscriptionPlan) obj;
                VelteRaViewModel2 viewModel = this.viewModel;
                if (purchase.isAnnual()) {
                    viewModel.applyPlan(purchase);
                    return;
                } else {
                    viewModel.loadPlan();
                    return;
                }
            default:
                // A non-null exception is only reported, and the view model is left unchanged.
                Exception exc = (Exception) obj;
                if (exc != null) {
                    AnalyticsLogger.getInstance().reportError(exc);
                    return;
                }
                VelteRaViewModel2 viewModel2 = this.viewModel;
                // With no error, the supplier picks an exit. MAIN_TAB or PURCHASE_RANDOM_NUMBER is
                // published as a NavigationEvent. Any other exit rebuilds the UI state from the
                // stored values and then calls handleState.
                BririVelExit exit = (BririVelExit) viewModel2.snapshotSupplier.get();
                if (exit == BririVelExit.MAIN_TAB
                        || exit == BririVelExit.PURCHASE_RANDOM_NUMBER) {
                    viewModel2.pendingState.setValue(new NavigationEvent(exit));
                    return;
                } else {
                    viewModel2.postUpdate(
                            new PlanStateTransform(viewModel2, 0));
                    viewModel2.handleState();
                    return;
                }
        }
    }
}
