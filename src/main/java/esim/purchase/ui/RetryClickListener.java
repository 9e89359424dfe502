/*
 * Handles retry taps: both kinds put the screen back into LOADING and fetch the package again.
 * LOADING is set before the fetch starts, so the loading views show before any result arrives.
 */
package esim.purchase.ui;

import android.view.View;

import com.pelrenor.app.feature_esim.ui.esim_purchase.EsimPurchaseActivity;

public final class RetryClickListener implements View.OnClickListener {
    public final int kind;
    public final EsimPurchaseActivity activity;

    public RetryClickListener(EsimPurchaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                EsimPackageDetailsViewModel esimPackageDetailsViewModel = activity.viewModel;
                // fetchProduct itself does not change stateLiveData, so the state has to be reset
                // here.
                esimPackageDetailsViewModel.stateLiveData.setValue(ViewState.LOADING);
                esimPackageDetailsViewModel.fetchProduct();
                return;
            }
            default: {
                EsimPackageDetailsViewModel esimPackageDetailsViewModel = activity.viewModel;
                esimPackageDetailsViewModel.stateLiveData.setValue(ViewState.LOADING);
                esimPackageDetailsViewModel.fetchProduct();
                return;
            }
        }
    }
}
