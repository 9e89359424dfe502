/*
 * Chooses which phone-number product to offer from the user's current number spec and loads its
 * store details into the view model. Mode 0 picks the product, clears the plan when none applies,
 * applies it at once if details are present, then fetches details with PlanViewModelTask callbacks
 * (mode 2 applies, mode 3 updates). Any other mode just calls loadPlan.
 */
package app.bririvel;

import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;

public final class LoadPlanTask implements Runnable {
    public final int mode;
    public final VelteRaViewModel2 viewModel;

    public LoadPlanTask(VelteRaViewModel2 viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VelteRaViewModel2 viewModel = this.viewModel;
                viewModel.account.getClass();
                PhoneNumberProduct spec = UserInfo.getPhoneNumberSpec();
                PhoneNumberProduct plan;
                // Pick the product to offer based on the current number's product.
                if (spec == null || spec.productId == null || spec.productId.isEmpty() || PhoneNumberProduct.freeAds.productId.equals(spec.productId)) {
                    // No offer when there is no spec, its product id is null or empty, or it is
                    // the free ads product.
                    plan = null;
                } else if (spec.trial) {
                    // A trial product is offered again without its trial.
                    plan = spec.withoutTrial();
                } else if (spec.isWeekly()) {
                    CurrentPlan.getInstance().getClass();
                    plan = CurrentPlan.resolveProduct(spec);
                    // For a weekly spec with no resolved product, the fallback is the same product
                    // with period 3 and no trial.
                    if (plan == null) plan = spec.withPeriod(3).withoutTrial();
                } else {
                    CurrentPlan.getInstance().getClass();
                    PhoneNumberProduct resolved = CurrentPlan.resolveProduct(spec);
                    // Other specs resolve to a product, or to period 2 with no trial, which
                    // resolveUpgrade then maps; a null result from it clears the plan below.
                    if (resolved == null) resolved = spec.withPeriod(2).withoutTrial();
                    CurrentPlan.getInstance().getClass();
                    plan = CurrentPlan.resolveUpgrade(spec, resolved);
                }
                if (plan == null) {
                    viewModel.updatePlan(null, false);
                    return;
                }
                if (plan.hasProductDetails()) {
                    // Details already attached are applied at once, and the fetch below still
                    // runs.
                    viewModel.applyPlan(plan);
                }
                PlanViewModelTask successTask = new PlanViewModelTask(viewModel, plan, 2);
                PlanViewModelTask failureTask = new PlanViewModelTask(viewModel, plan, 3);
                SubscriptionPlan.fetchProductDetails(viewModel.appContext, plan, successTask, failureTask);
                return;
            default:
                this.viewModel.loadPlan();
                return;
        }
    }
}
