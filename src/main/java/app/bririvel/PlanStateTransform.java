/*
 * State transform that turns a PlanLoadState into a UI state through createUiState. Mode 0 passes
 * every field through. Any other mode keeps purchase, auto-renew and snapshot but forces the third
 * argument to 1 and usage to zeros with an empty list.
 */
package app.bririvel;

import app.veltera.VelteRaPlan;

import java.util.Collections;
import java.util.function.UnaryOperator;

public final class PlanStateTransform implements UnaryOperator {
    public final int mode;
    public final VelteRaViewModel2 viewModel;

    public PlanStateTransform(VelteRaViewModel2 viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        PlanLoadState state = (PlanLoadState) obj;
        switch (i) {
            case 0:
                return this.viewModel.createUiState(state.purchase, state.autoRenew,
                        state.remainingDays, state.usage, state.snapshot);
            default:
                return this.viewModel.createUiState(state.purchase,
                        state.autoRenew, 1,
                        new VelteRaPlan(0, 0, 0, 0, Collections.emptyList()),
                        state.snapshot);
        }
    }
}
