/*
 * Immutable record of one loaded plan. The transforms in this package read its fields, and
 * ResetStateOperator builds a new instance instead of changing one.
 */
package app.bririvel;

import app.veltera.VelteRaPlan;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.models.SubscriptionPlan;

public final class PlanLoadState {
    public final String planKey;
    public final SubscriptionPlan purchase;
    public final boolean autoRenew;
    /**
     * ResetStateOperator sets this to 1 together with an all-zero usage.
     */
    public final int remainingDays;
    public final VelteRaPlan usage;
    public final BririVelSnapshot snapshot;
    public final long timestamp;

    public PlanLoadState(String planKey, SubscriptionPlan subscriptionPlan, boolean z,
            int i, VelteRaPlan velteRaPlan, BririVelSnapshot snapshot, long j) {
        this.planKey = planKey;
        this.purchase = subscriptionPlan;
        this.autoRenew = z;
        this.remainingDays = i;
        this.usage = velteRaPlan;
        this.snapshot = snapshot;
        this.timestamp = j;
    }
}
