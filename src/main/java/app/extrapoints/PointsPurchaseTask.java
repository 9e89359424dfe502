/*
 * Refreshes the points purchase options and then the continue button. Kind 0 does the work, and
 * any other kind reposts a kind 0 task to the main looper, so the refresh runs on the main thread
 * whichever thread started it.
 */
package app.extrapoints;

import android.os.Handler;
import android.os.Looper;

import com.pelrenor.app.feature_extra_points.PointsPurchase;

public final class PointsPurchaseTask implements Runnable {
    public final PointsPurchase purchase;
    public final int kind;

    public PointsPurchaseTask(final PointsPurchase purchase, final int kind) {
        this.purchase = purchase;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0: {
                purchase.refreshOptions();
                ((PointsPurchase)purchase).updateContinueButton();
                return;
            }
            default: {
                new Handler(Looper.getMainLooper()).post(new PointsPurchaseTask(purchase, 0));
                return;
            }
        }
    }
}
