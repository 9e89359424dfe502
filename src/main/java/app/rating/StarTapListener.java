/*
 * Click handler for one numeric star on the star-rating sheet. The first tap on any star sharing
 * the tap flag wins and later taps are ignored; the winning tap highlights stars up to its score,
 * disables every star and logs stars_submit. One second later it closes the sheet when it is still
 * showing and the activity is usable, and passes the score and stored options to
 * handleRateDialogSelection.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.callbacks.AppUtils;
import app.callbacks.MiscUtils;
import app.callbacks.MultiTaskRunnable;
import app.text.Strings;

import com.pelrenor.app.feature_rating.AppRating;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Star-rating sheet numeric tap: ignores repeated taps, highlights and locks the stars, then hands
 * the chosen score on after a delay.
 */
public final class StarTapListener implements View.OnClickListener {
    public final int score;
    public final AppRating rating;
    public final TextView[] stars;
    public final View view;
    /**
     * Shared by all stars of one sheet when they get the same AtomicBoolean, so only one score can
     * be submitted.
     */
    public final AtomicBoolean tapped;
    public final Dialog dialog;
    public final Activity activity;
    public final int rateType;
    public final boolean primary;
    public final String callId;
    public final MultiTaskRunnable upsellCallback;
    public final boolean recommendUpsell;
    public final boolean consent;

    public StarTapListener(AppRating rating, Dialog dialog, View view, TextView[] stars, AtomicBoolean tapped, Activity activity, int rateType, int score, boolean primary, String callId, boolean consent, boolean recommendUpsell, MultiTaskRunnable upsellCallback) {
        this.rating = rating;
        this.dialog = dialog;
        this.view = view;
        this.stars = stars;
        this.tapped = tapped;
        this.activity = activity;
        this.rateType = rateType;
        this.score = score;
        this.primary = primary;
        this.callId = callId;
        this.consent = consent;
        this.recommendUpsell = recommendUpsell;
        this.upsellCallback = upsellCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int score = this.score;
        // compareAndSet makes the check and the set a single step, so two quick taps cannot both
        // pass.
        if (!tapped.compareAndSet(false, true)) {
            AppRating.logDebug("onStarSheetStarTapped|ignored|duplicate_tap|star=" + score);
            return;
        }
        Locale locale = Locale.US;
        int rateType = this.rateType;
        AppRating.logDebug(MiscUtils.builderWith(score, "onStarSheetStarTapped|star=", "|rateType=", AppRating.rateTypeRecordedInFirebase(rateType), "|recommendUpsell=").append(this.recommendUpsell).toString());
        AppRating.highlightStars(this.stars, score);
        // Disabled so the highlighted choice can no longer be changed during the delay; null
        // entries in the stars array are skipped.
        for (TextView tv : this.stars) {
            if (tv != null) {
                tv.setEnabled(false);
                tv.setClickable(false);
            }
        }
        rating.logFunnelEvent(Strings.joinNumber(score, "stars_submit|score=", "|rate_type=").append(AppRating.rateTypeRecordedInFirebase(rateType)).append("|ui=numeric").toString());
        // The sheet then closes (its dismiss listener sees the tap flag and does nothing) and the
        // chosen score goes on to handleRateDialogSelection.
        final boolean weeklyPlan = this.primary;
        final boolean hasAnnual = this.consent;
        Runnable selectionStep = () -> {
            // The sheet may already be closed or the activity finished after the one-second delay,
            // so dismiss is only called when both are still valid; the selection is handled either
            // way.
            if (dialog.isShowing() && !AppUtils.isActivityInvalid(activity)) {
                dialog.dismiss();
            }
            rating.handleRateDialogSelection(activity, rateType, score, weeklyPlan, callId, hasAnnual,
                    recommendUpsell, upsellCallback);
        };
        // The one-second delay keeps the highlighted stars visible before the sheet closes.
        view.postDelayed(selectionStep, 1000L);
    }
}
