/*
 * Opens the purchase screen for one plan when its view is clicked, passing the plan's package id
 * through the controller.
 */
package datatab;

import android.view.View;

import dataplans.DataPlan;

public final class PlanClickListener implements View.OnClickListener {

    public final int kind;
    public final DataTabController controller;
    public final DataPlan plan;

    public PlanClickListener(DataTabController controller, DataPlan plan, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.plan = plan;
    }

    @Override
    public final void onClick(View v) {
        // Every kind, unknown values included, runs the same code, so kind never changes which
        // purchase opens; the plan's packageId is read at click time, not at construction.
        switch (kind) {
            case 0: {
                String packageId = plan.packageId;
                controller.openPurchase(packageId);
                break;
            }
            case 1: {
                String packageId = plan.packageId;
                controller.openPurchase(packageId);
                break;
            }
            default: {
                String packageId = plan.packageId;
                controller.openPurchase(packageId);
                break;
            }
        }
    }
}
