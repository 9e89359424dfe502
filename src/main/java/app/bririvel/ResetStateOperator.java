/*
 * Returns a copy of a PlanLoadState with remaining days set to 1 and usage reset to zeros with an
 * empty list. Key, purchase, auto-renew, snapshot and timestamp are kept.
 */
package app.bririvel;

import app.veltera.VelteRaPlan;

import java.util.Collections;
import java.util.function.UnaryOperator;

public final class ResetStateOperator implements UnaryOperator {
    @Override
    public final Object apply(Object obj) {
        PlanLoadState state = (PlanLoadState) obj;
        return new PlanLoadState(state.planKey, state.purchase, state.autoRenew, 1,
                new VelteRaPlan(0, 0, 0, 0, Collections.emptyList()), state.snapshot,
                state.timestamp);
    }
}
