/*
 * State transform that rebuilds the UI state from the current purchase and auto-renew flag. The
 * flag chosen at construction decides whether the pending usage is kept or replaced by empty
 * usage.
 */
package app.bririvel;

import app.veltera.VelteRaPlan;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.models.SubscriptionPlan;

import java.util.Collections;
import java.util.function.UnaryOperator;

public final class PendingStateUpdate implements UnaryOperator {
    public final VelteRaViewModel2 viewModel;
    public final boolean usePending;
    public final VelteRaPlan pendingUsage;
    public final BririVelSnapshot snapshot;

    public PendingStateUpdate(VelteRaViewModel2 viewModel, boolean z,
            VelteRaPlan velteRaPlan, BririVelSnapshot bririVelSnapshot) {
        this.viewModel = viewModel;
        this.usePending = z;
        this.pendingUsage = velteRaPlan;
        this.snapshot = bririVelSnapshot;
    }

    @Override
    public final Object apply(Object obj) {
        PlanLoadState state = (PlanLoadState) obj;
        VelteRaViewModel2 viewModel = this.viewModel;
        SubscriptionPlan purchase = state.purchase;
        boolean z = state.autoRenew;
        // With usePending true the call is createUiState(purchase, autoRenew, 2, pendingUsage,
        // snapshot). With false it is createUiState(purchase, autoRenew, 1, zero usage with an
        // empty list, snapshot).
        int i = this.usePending ? 2 : 1;
        VelteRaPlan usage = this.usePending ? this.pendingUsage
                : new VelteRaPlan(0, 0, 0, 0, Collections.emptyList());
        return viewModel.createUiState(purchase, z, i, usage, this.snapshot);
    }
}
