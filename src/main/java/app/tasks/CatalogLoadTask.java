package app.tasks;

import app.channels.ui.PaymentViewModel;
import app.pricing.ProductListener;

import java.util.Collections;
import java.util.List;

/**
 * Loads the verification-channel catalog for a PaymentViewModel (kind 6). The channels fetched, or
 * an empty list when the fetch ends without any, are applied on the main thread; an empty list
 * shows the network error.
 */
public final class CatalogLoadTask implements Runnable {
    public final PaymentViewModel model;
    public final int kind;

    public CatalogLoadTask(PaymentViewModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void run() {
        model.broadcastReceiver.fetchChannels(new ProductListener() {
            @Override
            public void onProducts(List list) {
                PaymentViewModel.runOnMain(model, () -> model.updateMethods(list));
            }

            @Override
            public void onDone() {
                PaymentViewModel.runOnMain(model, () -> model.updateMethods(Collections.emptyList()));
            }
        });
    }
}
