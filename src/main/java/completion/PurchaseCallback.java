package completion;

import app.esim.PlanViewModel;

import billing.PlanEvent;

import details.ProductDetailsListener;

import products.DataSub;

/**
 * Outcome of looking up an eSIM plan to renew from the management screen, turned into its
 * navigation events: found opens the purchase screen with the option preselected, a ready order
 * runs the checks for it, and every failure reports the product as unavailable.
 */
public final class PurchaseCallback implements ProductDetailsListener {
    public final PlanViewModel viewModel;
    public final DataSub plan;
    public final boolean fromDetail;
    public final int kind;

    public PurchaseCallback(PlanViewModel viewModel, DataSub plan, boolean fromDetail, int kind) {
        this.viewModel = viewModel;
        this.plan = plan;
        this.fromDetail = fromDetail;
        this.kind = kind;
    }

    private void unavailable() {
        viewModel.events.postValue(new PlanEvent(3, null, null, null));
    }

    @Override
    public void clear() {
        unavailable();
    }

    @Override
    public void onWrongActivation(String message) {
        unavailable();
    }

    @Override
    public void onResult(String packageId, String selectedProductId) {
        viewModel.events.postValue(new PlanEvent(1, packageId, selectedProductId, null));
    }

    @Override
    public void onStart() {
        unavailable();
    }

    @Override
    public void onRenewUnavailable() {
        unavailable();
    }

    @Override
    public void onRemove(String orderId) {
        viewModel.events.postValue(new PlanEvent(2, null, null, orderId));
    }

    @Override
    public void onComplete2() {
        unavailable();
    }
}
