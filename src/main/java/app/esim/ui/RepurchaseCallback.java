/*
 * Turns each outcome of a repurchase started by EsimDetailAction into a PurchaseEvent posted to
 * the view model's errorState, which EsimDetailObserver then handles. postValue lets these
 * callbacks run off the main thread. On success the callback records the new order id and requests
 * the full data-sub list from the server.
 */
package app.esim.ui;

import com.pelrenor.app.models.UserInfo;

import app.display.FlagLoadCallback;
import listeners.ListRefreshCallback;
import app.pricing2.PriceInfo;
import app.rates.PackageRepository;
import app.rates.RatesObserver;

public final class RepurchaseCallback implements RatesObserver, FlagLoadCallback, details.ProductDetailsListener {
    public final EsimDetailViewModel viewModel;
    public final String productId;

    public RepurchaseCallback(EsimDetailViewModel esimDetailViewModel, String productId) {
        this.viewModel = esimDetailViewModel;
        this.productId = productId;
    }

    @Override
    public void clear() {
        EsimDetailViewModel.log("repurchaseSameProduct - onInsufficientBalance");
        // An amount of 0.0 is passed explicitly rather than the -1.0 default used by the other
        // events.
        this.viewModel.errorState.postValue(new PurchaseEvent(2, 0.0d));
    }

    @Override
    public void onWrongActivation(String message) {
        EsimDetailViewModel.log("repurchaseSameProduct - onWrongActivation");
        this.viewModel.errorState.postValue(new PurchaseEvent(3));
    }

    @Override
    public void onResult(String packageId, String selectedProductId) {
        // The package id and the selected product id travel in the event, and planId stays null.
        this.viewModel.errorState.postValue(new PurchaseEvent(packageId, 5, selectedProductId, null, -1.0d));
    }

    /** RatesObserver's failure call (purchase "failed" or no order id): a failed activation. */
    @Override
    public void onUpdate(String message) {
        onWrongActivation(message);
    }

    /** FlagLoadCallback's "no product group holds it" call: the renew option is unavailable. */
    @Override
    public void onFinish() {
        onRenewUnavailable();
    }

    @Override
    public void onStart() {
        this.viewModel.errorState.postValue(new PurchaseEvent(7));
    }

    @Override
    public void onRenewUnavailable() {
        // The product id is placed in the planId slot, not in productId.
        this.viewModel.errorState.postValue(new PurchaseEvent(null, 6, null, this.productId, -1.0d));
    }

    @Override
    public void onRemove(String orderId) {
        // A null order id would throw here, so the caller must pass a string. An empty one aborts
        // with event 3, like the other failures.
        boolean empty = orderId.isEmpty();
        EsimDetailViewModel esimDetailViewModel = this.viewModel;
        if (empty) {
            EsimDetailViewModel.log("repurchaseSameProduct - onActivationReady empty order id");
            esimDetailViewModel.errorState.postValue(new PurchaseEvent(3));
            return;
        }
        // The new order id is stored before the list request, so later logs and refreshes use the
        // new order.
        esimDetailViewModel.orderId = orderId;
        EsimDetailViewModel.log("repurchaseSameProduct - success newOrderId=" + orderId + " refreshing list");
        PackageRepository userInfo = esimDetailViewModel.userInfo;
        ListRefreshCallback callback = new ListRefreshCallback(this, 19);
        ((UserInfo) userInfo).getDataSubs("all", "", callback, true);
    }

    @Override
    public void onComplete2() {
        EsimDetailViewModel.log("repurchaseSameProduct - onPlanUnavailable productId=".concat(this.productId));
        EsimDetailViewModel esimDetailViewModel = this.viewModel;
        PriceInfo priceInfo = (PriceInfo) esimDetailViewModel.uiItemLive.getValue();
        if (priceInfo != null) {
            // Clearing recurring on the current item means that when it is rebound, a used or
            // expired plan shows buy again rather than renew.
            priceInfo.recurring = false;
            esimDetailViewModel.uiItemLive.postValue(priceInfo);
        }
        esimDetailViewModel.errorState.postValue(new PurchaseEvent(4));
    }
}
