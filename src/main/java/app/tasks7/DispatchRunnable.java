/*
 * Runs one of three unrelated actions on target, chosen by kind. The target's type must match the
 * kind, otherwise the cast fails with a ClassCastException when the task runs.
 */
package app.tasks7;

import android.net.Uri;

import app.barcode.BarcodeController;
import app.callbacks.LoadingLogoDialog;
import app.callflow.ScanHandler;
import app.tasks2.UriOpenRunnable;

import com.journeyapps.barcodescanner.BarcodeView;
import com.pelrenor.app.feature_get_plan.NumberOnlyAnnualPlanActivity;

import esim.action.DetailActionListener;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                UriOpenRunnable holder = (UriOpenRunnable) target;
                ((DetailActionListener) holder.activity).openUri((Uri) holder.uri);
                ContactLookup.dismissSafely(((LoadingLogoDialog) holder.dialog));
            }

            break;
            case 1: {
                ScanHandler handler = (ScanHandler) target;
                BarcodeController.resumeScanning((BarcodeView) handler.target);
            }

            break;
            // Any kind other than 0 or 1 lands here and expects a NumberOnlyAnnualPlanActivity.
            default: {
                NumberOnlyAnnualPlanActivity holder = (NumberOnlyAnnualPlanActivity) target;
                holder.updatePlanViews();
            }

            break;
        }
    }
}
