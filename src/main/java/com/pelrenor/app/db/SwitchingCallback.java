package com.pelrenor.app.db;

import app.finance.ReportSummary;
import app.pricing.PlanCallback;
import app.recovery.ChannelPurchaseResult;
import app.recovery.PlanRepurchaseViewModel;

/**
 * Answer of a plan purchase request, picked by kind; 16 ends a channel repurchase: the purchase
 * flag and loading state are cleared and the result is published (a failure through postError).
 */
public final class SwitchingCallback implements PlanCallback {
    public final Object target;
    public final int kind;

    public SwitchingCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess2(ReportSummary plan) {
        if (kind != 16) {
            return;
        }
        final PlanRepurchaseViewModel viewModel = (PlanRepurchaseViewModel) target;
        PlanRepurchaseViewModel.runOnMainThread(viewModel, () -> {
            viewModel.pendingPurchase = false;
            viewModel.isLoading.setValue(Boolean.FALSE);
            viewModel.purchaseResult.setValue(new app.channels.ui.ConsumableEvent(new ChannelPurchaseResult(null, true, false)));
        });
    }

    @Override
    public void onError(final String errorMessage) {
        if (kind != 16) {
            return;
        }
        final PlanRepurchaseViewModel viewModel = (PlanRepurchaseViewModel) target;
        PlanRepurchaseViewModel.runOnMainThread(viewModel, () -> {
            viewModel.pendingPurchase = false;
            viewModel.isLoading.setValue(Boolean.FALSE);
            viewModel.postError(errorMessage);
        });
    }
}
