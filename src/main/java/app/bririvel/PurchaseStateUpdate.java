/*
 * State transform that rebuilds the UI state with a purchase and flag fixed at construction. It
 * keeps the current remaining days, usage and snapshot. The stored boolean takes the auto-renew
 * position that the other transforms fill from the state.
 */
package app.bririvel;

import app.veltera.VelteRaPlan;
import com.pelrenor.app.models.SubscriptionPlan;

import java.util.function.UnaryOperator;

public final class PurchaseStateUpdate implements UnaryOperator {
    public final VelteRaViewModel2 viewModel;
    public final SubscriptionPlan purchase;
    public final boolean refresh;

    public PurchaseStateUpdate(VelteRaViewModel2 viewModel,
            SubscriptionPlan subscriptionPlan, boolean z) {
        this.viewModel = viewModel;
        this.purchase = subscriptionPlan;
        this.refresh = z;
    }

    @Override
    public final Object apply(Object obj) {
        PlanLoadState state = (PlanLoadState) obj;
        VelteRaViewModel2 viewModel = this.viewModel;
        SubscriptionPlan purchase = this.purchase;
        boolean z = this.refresh;
        int i = state.remainingDays;
        VelteRaPlan usage = state.usage;
        return viewModel.createUiState(purchase, z, i, usage, state.snapshot);
    }
}
