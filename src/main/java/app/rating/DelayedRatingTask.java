/*
 * Runnable that opens a rating dialog for the stored activity: kind 0 calls
 * showInAppReviewOrStoreReview with the activity passed twice and two nulls, and any other kind
 * calls showAppReviewDialog.
 */
package app.rating;

import android.app.Activity;

import com.pelrenor.app.feature_rating.AppRating;

/**
 * Opens one of two rating dialogs for an activity; {@code kind} picks which one.
 */
public final class DelayedRatingTask implements Runnable {
    public final int kind;
    public final AppRating rating;
    public final Activity activity;

    public DelayedRatingTask(AppRating rating, Activity activity, int kind) {
        this.kind = kind;
        this.rating = rating;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                rating.showInAppReviewOrStoreReview(activity, activity, null, null);
                break;
            // Any kind other than 0, not only 1, takes this branch.
            default:
                rating.showAppReviewDialog(activity, null);
                break;
        }
    }
}
