/*
 * Delivers a product to the view model by mode. Modes 0 and 2 apply it; mode 1 and any other value
 * call updatePlan with it and false. LoadPlanTask uses mode 2 when the detail fetch succeeds and
 * mode 3 when it fails.
 */
package app.bririvel;

import com.pelrenor.app.models.PhoneNumberProduct;

public final class PlanViewModelTask implements Runnable {
    public final int mode;
    public final VelteRaViewModel2 viewModel;
    public final PhoneNumberProduct detail;

    public PlanViewModelTask(VelteRaViewModel2 viewModel, PhoneNumberProduct phoneNumberProduct,
            int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.detail = phoneNumberProduct;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.viewModel.applyPlan(this.detail);
                return;
            case 1:
                this.viewModel.updatePlan(this.detail, false);
                return;
            case 2:
                this.viewModel.applyPlan(this.detail);
                return;
            default:
                this.viewModel.updatePlan(this.detail, false);
                return;
        }
    }
}
