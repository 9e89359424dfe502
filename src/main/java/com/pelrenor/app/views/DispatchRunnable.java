package com.pelrenor.app.views;

import app.callflow.HybridDispatcher;
import app.finance.ReportSummary;
import app.purchase.PurchaseClient;

/**
 * Hands an answer of a purchase request to the request's listener; kind 14 the purchase, kind 15
 * the error message. dispatcher wraps the PurchaseClient.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final HybridDispatcher dispatcher;
    public final Object value;

    public DispatchRunnable(int kind, HybridDispatcher dispatcher, Object value) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.value = value;
    }

    @Override
    public void run() {
        PurchaseClient client = (PurchaseClient) dispatcher.priorView;
        switch (kind) {
            case 14:
                client.listener.onSuccess2((ReportSummary) value);
                return;
            case 15:
            default:
                client.listener.onError((String) value);
                return;
        }
    }
}
