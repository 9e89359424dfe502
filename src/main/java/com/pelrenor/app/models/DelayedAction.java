/*
 * Deferred step of the purchase flow: run hands the three strings to
 * manager.requestProductPurchaseFlow. BillingFetchCallback posts it with mode 0 to the main looper
 * once product details are cached. Mode 0 first checks that the activity is still valid and passes
 * false as the last flag. Every other mode calls straight through and passes true.
 */
package com.pelrenor.app.models;

import com.pelrenor.app.views.IAPActivity;
import app.callbacks.AppUtils;

public final class DelayedAction implements Runnable {
    public final int mode;
    public final GooglePlayBillingManager manager;
    public final IAPActivity activity;
    public final String titleText;
    public final String messageText;
    public final String buttonLabel;

    public DelayedAction(GooglePlayBillingManager manager, IAPActivity iapActivity, String titleText, String messageText, String buttonLabel, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.activity = iapActivity;
        this.titleText = titleText;
        this.messageText = messageText;
        this.buttonLabel = buttonLabel;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                    GooglePlayBillingManager google = manager;
                    IAPActivity mainActivity = activity;
                    // The product query is asynchronous, so the activity may be gone by the time
                    // this runs. In that case the purchase flow is skipped silently.
                    if (AppUtils.isActivityInvalid(mainActivity)) {
                        return;
                    }
                    google.requestProductPurchaseFlow(mainActivity, titleText, messageText, buttonLabel, false);
                    break;
                }
            case 1: {
                    String label = buttonLabel;
                    manager.requestProductPurchaseFlow(activity, titleText, messageText, label, true);
                    break;
                }
            case 2: {
                    String label = buttonLabel;
                    manager.requestProductPurchaseFlow(activity, titleText, messageText, label, true);
                    break;
                }
            default: {
                    String label = buttonLabel;
                    manager.requestProductPurchaseFlow(activity, titleText, messageText, label, true);
                    break;
                }
        }
    }
}
