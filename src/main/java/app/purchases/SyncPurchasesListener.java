package app.purchases;

import app.actions.DeferredTask;
import app.bririvel.LoadState;
import app.bririvel.VelteRaViewModel;

import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import org.json.JSONObject;

/**
 * Answer of the balance sync of the keep-number screen. The balance is applied on the view model's
 * main handler (DeferredTask's keep-number case); afterPayment then asks for a fresh snapshot and
 * insufficient ends with an insufficient-points effect.
 */
public final class SyncPurchasesListener implements ResponseErrorHandler {
    public final VelteRaViewModel viewModel;
    public final boolean afterPayment;
    public final boolean insufficient;

    public SyncPurchasesListener(VelteRaViewModel viewModel, boolean afterPayment, boolean insufficient) {
        this.viewModel = viewModel;
        this.afterPayment = afterPayment;
        this.insufficient = insufficient;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        viewModel.mainHandler.post(new DeferredTask(this, data, afterPayment, insufficient, 2));
    }

    @Override
    public void logError(String tag, Exception error) {
        ResponseErrorHandler.super.logError(tag, error);
        failed();
    }

    @Override
    public void handleErrorCode(Exception error, int statusCode) {
        ResponseErrorHandler.super.handleErrorCode(error, statusCode);
        failed();
    }

    @Override
    public void onConnectionError(ServerRequestException error) {
        ResponseErrorHandler.super.onConnectionError(error);
        failed();
    }

    private void failed() {
        viewModel.mainHandler.post(() -> {
            if (!viewModel.isSessionValid()) {
                return;
            }
            viewModel.syncState = LoadState.ERROR;
            // A sync after a payment fails the purchase flow; otherwise only the retry shows.
            if (afterPayment) {
                viewModel.onSyncFailed("balance");
            } else {
                viewModel.publishState();
            }
        });
    }
}
