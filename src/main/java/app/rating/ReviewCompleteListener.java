/*
 * Completion listener for the in-app review flow launch: it moves the result, together with the
 * launch time and attempt number, onto the UI thread as a ReviewResultHandler.
 */
package app.rating;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.pelrenor.app.feature_rating.AppRating;

/**
 * Routes the review-flow launch result to {@link ReviewResultHandler} on the UI thread.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final AppRating rating;
    public final Activity activity;
    public final com.google.android.play.core.review.b reviewManager;
    public final ReviewInfo reviewInfo;
    /**
     * elapsedRealtime taken just before the flow was launched; the handler subtracts it to measure
     * how long the flow took.
     */
    public final long startTime;
    public final int attempt;

    public ReviewCompleteListener(AppRating rating, Activity activity, com.google.android.play.core.review.b reviewManager, ReviewInfo reviewInfo, long startTime, int attempt) {
        this.rating = rating;
        this.activity = activity;
        this.reviewManager = reviewManager;
        this.reviewInfo = reviewInfo;
        this.startTime = startTime;
        this.attempt = attempt;
    }

    @Override
    public final void onComplete(Task task) {
        // runOnUiThread keeps the handler on the UI thread whatever thread delivers the
        // completion, since it touches the activity window and dialogs.
        activity.runOnUiThread(new ReviewResultHandler(rating, activity, reviewManager, reviewInfo, task, startTime, attempt));
    }
}
