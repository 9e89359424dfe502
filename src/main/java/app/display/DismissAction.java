/*
 * Runs a stored Runnable when a dialog is dismissed. Variant 0 runs it directly, and any other
 * variant hands it to AppRating.runSafely.
 */
package app.display;

import android.content.DialogInterface;

import com.pelrenor.app.feature_rating.AppRating;

public final class DismissAction implements DialogInterface.OnDismissListener {

    public final int variant;
    public final Runnable action;

    public DismissAction(int variant, Runnable action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (variant) {
            case 0:
                action.run();
                break;
            // Every nonzero variant, including negative ones, takes this path.
            default:
                AppRating.runSafely(action);
                break;
        }
    }
}
