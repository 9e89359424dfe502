/*
 * Handles the result of one in-app review flow launch on the UI thread. An unusable activity ends
 * the prompt; a failed launch is retried through ReviewFlowLauncher until the attempt limit and
 * then falls back through handleDeferredPlayUnavailable. A success for a pending 5-star prompt
 * that returns in under 750 ms is treated as no overlay shown and takes the same fallback; any
 * other success stores the reviewed app version and completes the prompt funnel.
 */
package app.rating;

import android.app.Activity;
import android.os.SystemClock;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppConstants;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.pelrenor.app.feature_rating.AppRating;

import java.util.Locale;

/**
 * Handles the review-flow result: retries or falls back on failure, treats a too-fast success
 * for a pending 5-star prompt as no overlay shown, and otherwise completes the funnel.
 */
public final class ReviewResultHandler implements Runnable {
    public final AppRating rating;
    public final Activity activity;
    public final com.google.android.play.core.review.b reviewManager;
    public final ReviewInfo reviewInfo;
    public final Task task;
    public final long startTime;
    public final int attempt;

    public ReviewResultHandler(AppRating rating, Activity activity, com.google.android.play.core.review.b reviewManager, ReviewInfo reviewInfo, Task task, long startTime, int attempt) {
        this.rating = rating;
        this.activity = activity;
        this.reviewManager = reviewManager;
        this.reviewInfo = reviewInfo;
        this.task = task;
        this.startTime = startTime;
        this.attempt = attempt;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Checked first because the activity may have finished while the launch was running.
        if (AppUtils.isActivityInvalid(activity)) {
            AppRating.logDebug("popUpGoogleRating|launchReviewFlow|abort|inactive_activity");
            rating.dismissConnectingDialog();
            rating.endPlayPromptOrchestrator();
            return;
        }
        if (!task.isSuccessful()) {
            int next = attempt + 1;
            // Starting at attempt 0: failures at 0 and 1 retry (next 1 and 2), a failure at 2
            // gives next 3 and stops, so at most three launches.
            if (next < 3) {
                Object msg = task.getException() != null ? task.getException().getMessage() : "null";
                Locale locale = Locale.US;
                AppRating.logDebug("popUpGoogleRating|launchReviewFlow|retry|attempt=" + next + "|exception=" + msg);
                // The current attempt is passed because the kind 1 launcher adds one itself; the
                // 400 ms delay spaces the retries.
                activity.getWindow().getDecorView().postDelayed(new ReviewFlowLauncher(rating, reviewManager, activity, reviewInfo, attempt), 400L);
                return;
            }
            Object msg2 = task.getException() != null ? task.getException().getMessage() : "null";
            AppRating.logDebug("popUpGoogleRating|launchReviewFlow|failed|exception=" + msg2);
            rating.logFunnelEvent("google_play_review_api|launch_flow_failed");
            // After the last failure the funnel event is logged and the Play prompt falls back
            // with reason launch_flow_failed.
            rating.handleDeferredPlayUnavailable(activity, "launch_flow_failed");
            return;
        }
        // Time from launch to completion, measured on the same elapsedRealtime clock as startTime.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        boolean pending5Star = AppRating.isPlayPromptPending() && AppRating.getLastInternalScore() == 5;
        // For example, with a pending 5-star prompt, 500 ms counts as too fast and falls back,
        // while 900 ms completes the funnel; without a pending 5-star prompt any success completes
        // it.
        boolean overlayTooFast = pending5Star && elapsed < 750;
        Locale locale = Locale.US;
        AppRating.logDebug("popUpGoogleRating|launchReviewFlow|success|elapsedMs=" + elapsed + "|pending5star=" + pending5Star + "|thresholdMs=750");
        if (overlayTooFast) {
            AppRating.logDebug("popUpGoogleRating|branch=consent_fallback|reason=likely_quota_no_overlay");
            rating.logFunnelEvent("play_flow_finished|channel=google_play_in_app|likely_quota_no_overlay");
            rating.handleDeferredPlayUnavailable(activity, "likely_quota_no_overlay");
            return;
        }
        AppRating.logDebug("popUpGoogleRating|branch=complete_funnel|reason=launch_success_slow_enough");
        rating.logFunnelEvent("play_flow_finished|channel=google_play_in_app");
        String appVersion = AppConstants.getAppVersion(activity);
        // The current app version is stored under reviewAppVersion only on a completed flow, not
        // on a fallback.
        AppleAuthManager.getPrefsInstance().putString2("reviewAppVersion", appVersion);
        // The funnel is completed before the orchestration ends, and the deferred Play step runs
        // last.
        rating.completeAfterPlayPrompt();
        AnalyticsLogger.getInstance().logEvent(rating.getScreen(), AnalyticsEvent.agreeToShowAppReview);
        rating.endPlayPromptOrchestrator();
        rating.runDeferredPlayOnce();
    }
}
