/*
 * Handles the star rating sheet closing without a star tap. If tapped is still false, it logs the
 * dismissal, raises the stored low-star submit count by one, hands the new count on, records a
 * state snapshot and then runs the callback. If tapped is true, dismissal does nothing, and the
 * callback does not run either.
 */
package app.rating;

import android.app.Activity;
import android.content.DialogInterface;

import app.callbacks.AppleAuthManager;
import app.callbacks.MultiTaskRunnable;

import com.pelrenor.app.feature_rating.AppRating;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StarRatingDismissListener implements DialogInterface.OnDismissListener {

    public final AppRating appRating;
    public final AtomicBoolean tapped;
    public final int starRating;
    public final Activity activity;
    public final MultiTaskRunnable callback;

    public StarRatingDismissListener(AppRating appRating, AtomicBoolean tapped, int starRating,
                               Activity activity, MultiTaskRunnable callback) {
        this.appRating = appRating;
        this.tapped = tapped;
        this.starRating = starRating;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (tapped.get()) {
            return;
        }
        AppRating.logDebug("presentInternalStarRatingDialog|dismiss_without_star_tap|rateType="
                .concat(AppRating.rateTypeRecordedInFirebase(starRating)));
        // Example: a stored count of 2 becomes 3, which is both saved under the v2 key and passed
        // to handleFeedbackDialogEnded.
        int nextLowStarCount = AppRating.getLowStarSubmitCount() + 1;
        AppleAuthManager.getPrefsInstance().putInt2(nextLowStarCount, "rating_low_star_submit_count_v2");
        appRating.handleFeedbackDialogEnded(activity, nextLowStarCount);
        appRating.logStateSnapshot("star_sheet_dismiss_no_tap");
        callback.run();
    }
}
