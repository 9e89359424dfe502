/*
 * Runnable with two roles chosen by the constructor. Kind 0 checks that the activity is still
 * usable, closes the connecting dialog and launches the in-app review flow, attaching a
 * ReviewCompleteListener that carries the start time and attempt. Kind 1 is the retry step from
 * ReviewResultHandler: it posts a kind 0 launcher with the attempt increased by one on the
 * activity's decor view.
 */
package app.rating;

import android.app.Activity;
import android.os.SystemClock;

import app.callbacks.AppUtils;

import com.google.android.play.core.review.ReviewInfo;
import com.pelrenor.app.feature_rating.AppRating;

import java.util.Locale;

/**
 * Launches one attempt of the Google Play in-app review flow, or (kind 1) posts the next attempt
 * on the activity's decor view.
 */
public final class ReviewFlowLauncher implements Runnable {
    /**
     * Set by the constructor used; the two constructors differ only in parameter order, which
     * picks the kind.
     */
    public final int kind;
    public final AppRating rating;
    public final Activity activity;
    public final int attempt;
    public final com.google.android.play.core.review.b reviewManager;
    public final ReviewInfo reviewInfo;

    public ReviewFlowLauncher(AppRating rating, Activity activity, int attempt, com.google.android.play.core.review.b reviewManager, ReviewInfo reviewInfo) {
        this.kind = 0;
        this.rating = rating;
        this.activity = activity;
        this.attempt = attempt;
        this.reviewManager = reviewManager;
        this.reviewInfo = reviewInfo;
    }

    public ReviewFlowLauncher(AppRating rating, com.google.android.play.core.review.b reviewManager, Activity activity, ReviewInfo reviewInfo, int attempt) {
        this.kind = 1;
        this.rating = rating;
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.reviewInfo = reviewInfo;
        this.attempt = attempt;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // When the activity can no longer host the flow, the connecting dialog is closed
                // and the prompt orchestration is ended, so the prompt is not left pending.
                if (AppUtils.isActivityInvalid(activity)) {
                    AppRating.logDebug("popUpGoogleRating|launchReviewFlow|abort|inactive_activity|attempt=" + this.attempt);
                    this.rating.dismissConnectingDialog();
                    this.rating.endPlayPromptOrchestrator();
                    break;
                } else {
                    // The connecting dialog is closed before launch so it does not stay over the
                    // review overlay.
                    this.rating.dismissConnectingDialog();
                    Locale locale = Locale.US;
                    AppRating.logDebug("popUpGoogleRating|launchReviewFlow|post|attempt=" + this.attempt);
                    // Taken right before launch; ReviewResultHandler uses it to spot a success
                    // that came back too fast.
                    long elapsed = SystemClock.elapsedRealtime();
                    this.reviewManager.a(activity, reviewInfo).addOnCompleteListener(new ReviewCompleteListener(rating, activity, reviewManager, reviewInfo, elapsed, attempt));
                    break;
                }
            default:
                // Posting to the decor view runs the next attempt on the UI thread. Starting from
                // attempt 0, a first failure posts this with attempt 0 and it launches attempt 1.
                activity.getWindow().getDecorView().post(new ReviewFlowLauncher(rating, activity, this.attempt + 1, reviewManager, reviewInfo));
                break;
        }
    }
}
