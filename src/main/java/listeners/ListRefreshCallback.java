package listeners;

import app.esim.ui.EsimDetailViewModel;
import app.esim.ui.PurchaseEvent;
import app.esim.ui.RepurchaseCallback;

import esim.EsimCallback;

import java.util.ArrayList;

/**
 * Answer of a list refresh, by kind.
 * 19: the full eSIM list reloaded after a repurchase (owner: the RepurchaseCallback); the detail
 *     screen takes the new order from it, or from the cache when the reload fails, and the purchase
 *     flow ends with event type 1 (done: only the loading dialog closes).
 */
public final class ListRefreshCallback implements EsimCallback {
    public final Object owner;
    public final int kind;

    public ListRefreshCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSuccess(ArrayList items) {
        EsimDetailViewModel viewModel = ((RepurchaseCallback) owner).viewModel;
        EsimDetailViewModel.log("repurchaseSameProduct - list refreshed rows=" + (items == null ? 0 : items.size()));
        if (items != null) {
            EsimDetailViewModel.applyFromList(viewModel, items);
        } else {
            viewModel.applyFromRepository("repurchase_refresh_empty");
        }
        viewModel.errorState.postValue(new PurchaseEvent(1));
    }

    @Override
    public void onError(String error, Exception exception) {
        EsimDetailViewModel viewModel = ((RepurchaseCallback) owner).viewModel;
        EsimDetailViewModel.log("repurchaseSameProduct - list refresh failed message=" + error);
        viewModel.applyFromRepository("repurchase_refresh_failed");
        viewModel.errorState.postValue(new PurchaseEvent(1));
    }
}
