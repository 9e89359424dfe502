/*
 * Dismiss listener for the feedback dialog: it runs the follow-up action first and then logs a
 * feedback_dismiss funnel event tagged with the rate type, unless the submitted flag has been set.
 */
package app.rating;

import android.content.DialogInterface;

import app.callbacks.DeferredAction;

import com.pelrenor.app.feature_rating.AppRating;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the follow-up action; fires the feedback_dismiss funnel event only if feedback was not submitted.
 */
public final class FeedbackDismissListener implements DialogInterface.OnDismissListener {
    public final AppRating rating;
    public final DeferredAction followUp;
    public final AtomicBoolean submitted;
    public final int rateType;

    public FeedbackDismissListener(AppRating rating, DeferredAction followUp, AtomicBoolean submitted, int rateType) {
        this.rating = rating;
        this.followUp = followUp;
        this.submitted = submitted;
        this.rateType = rateType;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        followUp.run();
        // FeedbackSubmitListener sets its flag before dismissing; when both get the same
        // AtomicBoolean, a dismissal caused by a submit logs no dismiss event.
        if (!submitted.get()) {
            rating.logFunnelEvent("feedback_dismiss|rate_type=".concat(AppRating.rateTypeRecordedInFirebase(rateType)));
        }
    }
}
