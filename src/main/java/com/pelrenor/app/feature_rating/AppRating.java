/*
 * Runs an in-app rating funnel: a numeric 1–5 star sheet, then a low-star feedback dialog or, for
 * five stars, a server record, an optional plan upsell and a deferred store review prompt. Funnel
 * state is kept in persistent prefs (bound version, completed flag, play-pending flag, low-star
 * count, cooldown deadline, last score and campaign), and resetStateIfVersionChanged wipes it
 * whenever the app version changes. showRateDialogIfEligible is the entry point; it checks
 * completed, cooldown, pending play and the low-star cap, in that order, before claiming
 * starSheetInFlight. The store prompt path claims promptInFlight, keeps the caller's completion
 * runnable in deferredRunnable, and is freed through endPlayPromptOrchestrator and
 * runDeferredPlayOnce. The dialog listeners built here receive this singleton along with the
 * per-dialog flags they share.
 */
package com.pelrenor.app.feature_rating;

import app.dispatch.StringFormatter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks.ActionRunnable;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ClickDispatcher;
import app.callbacks.DeferredAction;
import app.callbacks.DeferredAction2;
import app.callbacks.DeferredTask;
import app.callbacks.DialogButtonListener;
import app.callbacks.HasScreen;
import app.callbacks.LoadingLogoDialog;
import app.callbacks.MiscUtils;
import app.callbacks.MultiTaskRunnable;
import app.callbacks.Navigator;
import app.callbacks.UiActionRunnable;
import app.callbacks2.MultiTaskCallback;
import app.coachmark.OnboardingUtils;
import app.display.DismissAction;
import app.display.DismissClickListener;
import app.lines.AccountNumberStore;
import app.rating.ConnectivityReceiver;
import app.rating.DelayedRatingTask;
import app.rating.DispatchRunnable;
import app.rating.FeedbackDismissListener;
import app.rating.FeedbackSubmitListener;
import app.rating.FilterTextWatcher;
import app.rating.FiveStarRatingCallback;
import app.rating.InvitationTask;
import app.rating.PlayDialogDismissListener;
import app.rating.StarRatingDismissListener;
import app.rating.StarTapListener;
import app.rating.UpsellDismissListener;
import app.receivers.ReceiverCompat;
import app.text.Strings;
import app.tasks7.ContactLookup;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;
import com.pelrenor.app.R;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ApiService;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.PhoneCallScreen;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import playerrors.ReviewErrorCodes;
import playlog.PlayCoreLogger;
import playreview.ReviewClient;
import playreview.ReviewRequestTask;
import playservice.ServiceConnectionManager;
import tasklisteners.SourceCompleteListener;
import textutil.StringConcat;

/**
 * Centralized rating flow helper.
 * Manages rating orchestration, upsell handoff, and rating prompts.
 */
public class AppRating implements HasScreen {
    private static final String TAG = "AppRating: ";
    /**
     * Pref keys for the per-version funnel state. resetStateIfVersionChanged rewrites the version
     * key and clears the other keys. Renaming a key string means values already stored under the
     * old key are no longer read, so existing installs start that part of the funnel fresh.
     */
    private static final String PREF_KEY_RATING_MODULE_VERSION = "rating_module_version";
    private static final String PREF_KEY_PLAY_PROMPT_PENDING = "rating_play_prompt_pending_v2";
    private static final String PREF_KEY_FLOW_COMPLETED_THIS_VERSION =
            "rating_flow_completed_this_version_v2";
    private static final String PREF_KEY_LOW_STAR_SUBMIT_COUNT = "rating_low_star_submit_count_v2";
    private static final String PREF_KEY_COOLDOWN_UNTIL = "rating_cooldown_until_epoch_ms_v2";

    /**
     * Score from the latest star tap. It is cleared to 0 when a new star sheet is claimed and set
     * to 5 when the deferred store prompt is shown without a sheet. It is volatile so that a write
     * on one thread is visible to reads on other threads.
     */
    public volatile int lastScore = 0;
    /**
     * Progress dialog shown while the store prompt is being requested, or null when there is none.
     * When the prompt gate is already held, a second caller gets back whether this dialog is
     * showing. Dismiss it only through dismissConnectingDialog, which also nulls the field.
     */
    public LoadingLogoDialog connectingDialog;

    /** Single-flight gates. */
    public final AtomicBoolean promptInFlight = new AtomicBoolean(false);
    /**
     * Set by the single caller that wins the star sheet claim. If presenting the sheet fails, it
     * is cleared in that failure path. While it is set, further entry calls are skipped with
     * reason star_sheet_single_flight.
     */
    public final AtomicBoolean starSheetInFlight = new AtomicBoolean(false);
    /**
     * Caller's completion runnable for the store prompt. It is stored when the prompt gate is
     * claimed and run once by runDeferredPlayOnce. Abort paths null it, so a later
     * runDeferredPlayOnce finds nothing to run.
     */
    public Runnable deferredRunnable;
    /**
     * Reset to false on every new prompt claim. runDeferredPlayOnce flips it with compareAndSet,
     * so repeated endings of one prompt run deferredRunnable at most once.
     */
    public final AtomicBoolean deferredRunOnce = new AtomicBoolean(false);
    /** Surface that currently holds {@link #promptInFlight}. */
    public String surface;

    public static AppRating instance;

    /**
     * Creates the instance on the first call and returns the same object afterwards. Both gates,
     * surface and the deferred runnable live on this object, so every caller must go through here
     * to share them.
     */
    public static AppRating getInstance() {
        if (instance == null) {
            instance = new AppRating();
        }
        return instance;
    }

    private AppRating() {

    }

    /** Enables the submit button when a reason is selected or feedback text was entered. */
    public static boolean updateSubmitButtonState(TextView submitButton, EditText contentInput, TextView[] reasonViews) {
        boolean reasonSelected = false;
        // Null entries are skipped, so a layout that lacks a reason view still works. The scan
        // stops at the first selected view.
        for (View reasonView : reasonViews) {
            if (reasonView != null && reasonView.isSelected()) {
                reasonSelected = true;
                break;
            }
        }
        // Text that is only whitespace counts as empty, so typing spaces alone keeps the button
        // disabled unless a reason is selected.
        boolean hasText = contentInput != null && contentInput.getText() != null
                && !contentInput.getText().toString().trim().isEmpty();
        boolean enabled = reasonSelected || hasText;
        // Clickable is toggled together with enabled, and the background switches between the two
        // fills. The same flag is returned so callers can reuse the result.
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
            submitButton.setClickable(enabled);
            submitButton.setBackgroundResource(enabled ? R.drawable.bg_r8_fill_951cf5 : R.drawable.bg_r8_fill_9ca3af);
        }
        return enabled;
    }

    /** Marks the star at position {@code selected} (1-based) as selected, all others as unselected. */
    public static void highlightStars(TextView[] starViews, int selected) {
        for (int i = 0; i < starViews.length; i++) {
            TextView starView = starViews[i];
            if (starView != null) {
                // Positions are 1-based. selected 0 matches no star and renders all five
                // unselected, which is how the sheet starts. selected 3 highlights only index 2.
                boolean isSelected = i + 1 == selected;
                starView.setBackgroundResource(isSelected ? R.drawable.bg_rate_number_selected
                        : R.drawable.bg_rate_number_unselected);
                starView.setTextColor(starView.getContext()
                        .getColor(isSelected ? android.R.color.white : R.color.rating_sheet_primary_purple));
            }
        }
    }

    /** Runs the runnable if it is not null. */
    public static void runSafely(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Clears the funnel-related prefs once the app version differs from the version the module
     * state was bound to, and binds the state to the current version.
     */
    public static void resetStateIfVersionChanged(Context context) {
        // An empty version returns early, so the funnel state is not touched when the version
        // can't be read.
        String current = AppConstants.getAppVersion(context);
        if (current.isEmpty()) {
            return;
        }
        String previous = AppleAuthManager.getPrefsInstance().getString2(PREF_KEY_RATING_MODULE_VERSION);
        // On first run the stored version is null or differs, so equals fails and the reset below
        // runs. Later calls with the same version return here.
        if (current.equals(previous)) {
            return;
        }
        logDebug("resetRatingStateIfVersionChanged|reset|from=" + (previous == null || previous.isEmpty() ? "-" : previous)
                + "|to=" + current);
        AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
        // The new version is written first; completed, low-star count, play-pending, cooldown,
        // last score and campaign are then cleared. The hybrid-shown flag, reviewAppVersion and
        // reviewPopTimes are not in this reset, so they carry across versions. putInt2 takes the
        // value before the key, unlike the other setters here.
        prefs.putString2(PREF_KEY_RATING_MODULE_VERSION, current);
        prefs.putBoolean2(PREF_KEY_FLOW_COMPLETED_THIS_VERSION, false);
        prefs.putInt2(0, PREF_KEY_LOW_STAR_SUBMIT_COUNT);
        prefs.putBoolean2(PREF_KEY_PLAY_PROMPT_PENDING, false);
        prefs.putLong2(PREF_KEY_COOLDOWN_UNTIL, 0L);
        prefs.putInt2(0, "rating_last_internal_score");
        prefs.putString2("rating_last_internal_campaign", "");
    }

    public static boolean isPlayPromptPending() {
        return AppleAuthManager.getPrefsInstance().getBoolean2(PREF_KEY_PLAY_PROMPT_PENDING);
    }

    public static int getLastInternalScore() {
        // Reads the underlying SharedPreferences through the prefs object's storage field, so a
        // missing key yields the default 0.
        return ((SharedPreferences) AppleAuthManager.getPrefsInstance().storage)
                .getInt("rating_last_internal_score", 0);
    }

    public static int getLowStarSubmitCount() {
        // Incremented in handleRateDialogSelection before the feedback dialog shows; the cap check
        // in showRateDialogIfEligible blocks the sheet at 3.
        return ((SharedPreferences) AppleAuthManager.getPrefsInstance().storage)
                .getInt(PREF_KEY_LOW_STAR_SUBMIT_COUNT, 0);
    }

    public static void scheduleCooldown(Context context, long durationMs) {
        // The version check runs first. If a reset happened after the write below, it would zero
        // the new deadline.
        resetStateIfVersionChanged(context);
        // The deadline is wall-clock epoch milliseconds. With now = 1,000,000 and a 3-day duration
        // of 259,200,000 ms, it stores 260,200,000. Changing the device clock moves the effective
        // end of the cooldown.
        final long untilEpochMs = System.currentTimeMillis() + durationMs;
        AppleAuthManager.getPrefsInstance().putLong2(PREF_KEY_COOLDOWN_UNTIL, untilEpochMs);
        logDebug(StringFormatter.builderWithLong(durationMs, "scheduleCooldownFromNow|durationMs=", "|untilEpochMs=")
                .append(untilEpochMs).toString());
    }

    /**
     * Main rating decision logic.
     *
     * @param activity Activity context
     * @param rateType Rating type (1=text, 2=verification, otherwise call)
     * @param recommendUpsell Whether to recommend upsell on high rating
     * @param hasAnnual Whether user already has annual subscription
     * @param onDone Callback runnable
     */
    public final boolean showRateDialogIfEligible(Activity activity,
                                            int rateType,
                                            boolean weeklyPlan,
                                            String callId,
                                            boolean hasAnnual,
                                            boolean recommendUpsell,
                                            Runnable onDone,
             String surface
                                            ) {
        logDebug(Strings.builderOf("showRateDialogIfEligible|enter|rateType=", rateTypeRecordedInFirebase(rateType),
                "|surface=", surface, "|recommendUpsell=").append(recommendUpsell)
                .append("|hasAnnual=").append(hasAnnual).toString());
        logStateSnapshot("showRateDialogIfEligible_entry");

        // Checked before any pref write, so a dead activity leaves the persisted funnel state as
        // it was.
        if (AppUtils.isActivityInvalid(activity)) {
            logDebug("showRateDialogIfEligible|abort|inactive_activity");
            return false;
        }

        // Must run before the gates below, so flags left by an older version are cleared before
        // they are read.
        resetStateIfVersionChanged(activity);

        // Legacy bootstrap. With no pending flag, a stored score of 5, a stored campaign equal to
        // the current one and the flow not completed, the pending flag is set. For example, score
        // 5 with matching campaigns and completed false sets pending to true, and the deferred
        // branch below then opens the store prompt in this same call.
        if (!isPlayPromptPending() && getLastInternalScore() == 5
                && UserInfo.instance.getString("onelink_campaign").equals(
                AppleAuthManager.getPrefsInstance().getString2("rating_last_internal_campaign"))
                && !AppleAuthManager.getPrefsInstance().getBoolean2(PREF_KEY_FLOW_COMPLETED_THIS_VERSION)) {
            logDebug("legacyBootstrapPlayPromptFromStoredFiveStarIfNeeded|set_play_pending=true");
            AppleAuthManager.getPrefsInstance().putBoolean2(PREF_KEY_PLAY_PROMPT_PENDING, true);
            logStateSnapshot("legacy_bootstrap_pending");
        }

        // The gates run in this order: completed, cooldown, pending store prompt, low-star cap. An
        // active cooldown therefore blocks even a pending five-star prompt, and the low-star cap
        // never blocks the pending prompt.
        if (AppleAuthManager.getPrefsInstance().getBoolean2(PREF_KEY_FLOW_COMPLETED_THIS_VERSION)) {
            logFunnelSkip(rateType, surface, "completed");
            return false;
        }
        // The reset writes a deadline of 0, which is always in the past, so a cleared cooldown
        // never blocks.
        if (System.currentTimeMillis() < AppleAuthManager.getPrefsInstance().getLong2(PREF_KEY_COOLDOWN_UNTIL)) {
            logFunnelSkip(rateType, surface, "cooldown");
            return false;
        }
        // Both the pending flag and a stored score of 5 are required. A pending flag with any
        // other stored score falls through to the star sheet.
        if (isPlayPromptPending() && getLastInternalScore() == 5) {
            logDebug("showRateDialogIfEligible|branch=deferred_play|calling showInAppReviewOrShowAppStoreReview");
            logStateSnapshot("deferred_play_before");
            logFunnelEvent("play_prompt_show|surface=deferred_pending");
            // No star sheet ran in this session, so the in-memory score is aligned with the stored
            // five-star score before the prompt starts.
            lastScore = 5;
            try {
                // The surface is passed as the prompt reason. For "call",
                // showInAppReviewOrStoreReview skips the connecting dialog.
                boolean opened = "call".equals(surface)
                        ? showInAppReviewOrStoreReview(activity, activity, onDone, "call")
                        : showInAppReviewOrStoreReview(activity, activity, onDone, surface);
                return opened;
            } catch (Throwable t) {
                // Any throw undoes what the prompt call may have claimed (connecting dialog,
                // prompt gate, deferred runnable and run-once flag), so a later call can start a
                // prompt again.
                dismissConnectingDialog();
                endPlayPromptOrchestrator();
                deferredRunnable = null;
                deferredRunOnce.set(false);
                AnalyticsLogger.getInstance().reportError(t instanceof Exception ? (Exception) t : new Exception(t));
                logFunnelSkip(rateType, surface, "deferred_play_show_failed");
                return false;
            }
        }
        // Three low-star submits in the current version stop the star sheet. The count is cleared
        // by resetStateIfVersionChanged.
        if (getLowStarSubmitCount() >= 3) {
            logFunnelSkip(rateType, surface, "low_star_cap|count=3");
            return false;
        }
        // compareAndSet claims the sheet gate atomically. Only the winner clears lastScore, so a
        // losing call does not wipe the score of the sheet already on screen.
        boolean sheetClaimed = starSheetInFlight.compareAndSet(false, true);
        logDebug("tryBeginInternalStarRatingSheet|began=" + sheetClaimed);
        if (sheetClaimed) {
            lastScore = 0;
        }
        if (!sheetClaimed) {
            logFunnelSkip(rateType, surface, "star_sheet_single_flight");
            return false;
        }
        logDebug("showRateDialogIfEligible|branch=internal_star_sheet");
        // presentInternalStarRatingDialog clears the gate itself before returning false, so the
        // false branch only logs. The catch covers other throws, such as from inflation, and
        // clears the gate here.
        try {
            if (!presentInternalStarRatingDialog(
                    activity, rateType, weeklyPlan, callId, hasAnnual, recommendUpsell, onDone)) {
                logFunnelSkip(rateType, surface, "star_sheet_show_failed");
                return false;
            }
        } catch (Throwable t) {
            starSheetInFlight.set(false);
            logDebug("endInternalStarRatingSheet");
            AnalyticsLogger.getInstance().reportError(t instanceof Exception ? (Exception) t : new Exception(t));
            logFunnelSkip(rateType, surface, "star_sheet_show_failed");
            return false;
        }
        logDebug("showRateDialogIfEligible|result=true|ui=star_sheet");
        return true;
    }

    /**
     * Builds the non-cancelable numeric star sheet. The caller must already hold
     * starSheetInFlight; this method releases it only when show throws. It returns true once the
     * sheet is shown. Star taps and dismissal are handled by listeners that share actionTaken and
     * onSheetDismiss.
     */
    public final boolean presentInternalStarRatingDialog(
            Activity activity,
            int rateType,
            boolean weeklyPlan,
            String callId,
            boolean hasAnnual,
            boolean recommendUpsell,
            Runnable onDone) {
        Dialog dialog = new Dialog(activity);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_rate, null);
        setupDialog(dialog, contentView);

        // Back press and outside taps are disabled, so closing the sheet depends on the click
        // listeners wired below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // actionTaken is shared by the dismiss listener and every star listener, and dismissedFlag
        // goes into onSheetDismiss. Both are created per dialog, so every new sheet starts with
        // them unset.
        AtomicBoolean actionTaken = new AtomicBoolean(false);
        AtomicBoolean dismissedFlag = new AtomicBoolean(false);
        MultiTaskRunnable onSheetDismiss = new MultiTaskRunnable(this, dismissedFlag, onDone, 18);

        dialog.setOnDismissListener(new StarRatingDismissListener(this, actionTaken, rateType, activity, onSheetDismiss));

        try {
            dialog.show();
        } catch (Throwable t) {
            // The caller treats false as already cleaned up, so the sheet gate must be released
            // here before returning.
            starSheetInFlight.set(false);
            logDebug("endInternalStarRatingSheet");
            AnalyticsLogger.getInstance().reportError(t instanceof Exception ? (Exception) t : new Exception(t));
            logDebug("presentInternalStarRatingDialog|show_failed|rateType=" + rateTypeRecordedInFirebase(rateType));
            return false;
        }

        logDebug("presentInternalStarRatingDialog|stars_show|rateType=" + rateTypeRecordedInFirebase(rateType));
        // Logged only after a successful show, so the stars_show funnel event counts sheets that
        // actually appeared.
        logFunnelEvent("stars_show|rate_type=" + rateTypeRecordedInFirebase(rateType) + "|ui=numeric");

        View btnDismiss = contentView.findViewById(R.id.iv_dismiss);

        TextView[] starViews = {
                contentView.findViewById(R.id.iv_star_1),
                contentView.findViewById(R.id.iv_star_2),
                contentView.findViewById(R.id.iv_star_3),
                contentView.findViewById(R.id.iv_star_4),
                contentView.findViewById(R.id.iv_star_5)
        };
        TextView titleView = contentView.findViewById(R.id.dialog_check_in_title);
        TextView subtitleView = contentView.findViewById(R.id.tv_dismiss);
        // Missing title or subtitle views are skipped, and the sheet still shows with the layout's
        // defaults.
        if (titleView != null) {
            titleView.setText(activity.getString(R.string.rating_dialog_title_improve));
        }
        if (subtitleView != null) {
            subtitleView.setText(R.string.rating_dialog_subtitle_recommend);
        }
        highlightStars(starViews, 0);

        if (btnDismiss != null) {
            btnDismiss.setOnClickListener(new DismissClickListener(9, dialog));
        }
        // Missing star views are skipped and get no listener. Each listener receives its 1-based
        // value, so index 4 gets 5, along with all flags and arguments needed to continue the
        // funnel.
        for (int i = 0; i < starViews.length; i++) {
            TextView starView = starViews[i];
            if (starView == null) {
                continue;
            }
            final int starValue = i + 1;
            starView.setOnClickListener(new StarTapListener(this, dialog, contentView, starViews, actionTaken, activity, rateType, starValue, weeklyPlan, callId, hasAnnual, recommendUpsell, onSheetDismiss));

        }
        return true;
    }

    /**
     * Entry to the store review prompt. Returns false when the activity is invalid, or when the
     * gate is held and no connecting dialog is visible. Returns true once this call has claimed
     * the gate and started a route, or when another caller's connecting dialog is still up.
     */
    public final boolean showInAppReviewOrStoreReview(Context context, Activity activity, Runnable onComplete, String reason) {
        if (AppUtils.isActivityInvalid(activity)) {
            logDebug("showInAppReviewOrShowAppStoreReview|abort|inactive_activity");
            return false;
        }
        // When the gate is already held, this call does not replace the holder's deferred runnable
        // or surface.
        boolean claimed = promptInFlight.compareAndSet(false, true);
        logDebug("tryBeginGooglePlayRatingPromptOrchestrator|began=" + claimed);
        if (!claimed) {
            logDebug("showInAppReviewOrShowAppStoreReview|skip|single_flight_gate");
            logFunnelEvent("play_prompt_skip|reason=single_flight_gate");
            return connectingDialog != null && connectingDialog.isShowing();
        }
        // surface, deferredRunOnce and deferredRunnable are written only after a successful claim,
        // so they belong to the current holder of promptInFlight. endPlayPromptOrchestrator clears
        // surface again.
        surface = reason;
        deferredRunOnce.set(false);
        deferredRunnable = onComplete;

        // The call surface gets no connecting dialog. Other surfaces replace any old dialog with a
        // new non-cancelable progress dialog.
        if ("call".equals(reason)) {
            logDebug("showInAppReviewOrShowAppStoreReview|skip_connecting_dialog|surface=call");
        } else {
            dismissConnectingDialog();
            // The activity is checked again because it may begin finishing after the top check. If
            // the dialog fails to show, the error is reported and the flow continues without a
            // dialog.
            if (AppUtils.isActivityInvalid(activity) || activity.isFinishing()) {
                logDebug("showPlayPromptConnectingDialog|abort|inactive_or_finishing");
            } else {
                try {
                    connectingDialog = new LoadingLogoDialog(activity);
                    connectingDialog.setMessage(activity.getString(R.string.server_connecting));
                    connectingDialog.setCancelable(false);
                    AppDialogs.showStyledDialog(connectingDialog);
                    logDebug("showPlayPromptConnectingDialog|shown");
                } catch (Exception e) {
                    dismissConnectingDialog();
                    AnalyticsLogger.getInstance().reportError(e);
                    logDebug("showPlayPromptConnectingDialog|show_failed");
                }
            }
        }

        logStateSnapshot("showInAppReviewOrShowAppStoreReview_entry");
        AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.showInAppReviewOrShowAppStoreReview);
        logFunnelEvent("play_prompt_show|surface=in_app_or_store");
        // The hybrid flag marks that the first-time in-app or store channel has already been used.
        // The version reset does not clear it, so after the first prompt every later call takes
        // the repeat branch.
        boolean hybridConsumed = AppleAuthManager.getPrefsInstance()
                .getBoolean2("in_app_review_or_app_store_review_shown");
        logDebug("showInAppReviewOrShowAppStoreReview|hybridConsumed=" + hybridConsumed);

        if (hybridConsumed) {
            // A repeat prompt from settings opens the store listing, frees the gate and runs the
            // deferred runnable right away. Other surfaces show the consent dialog, which keeps
            // the gate claimed until that dialog ends.
            if ("settings".equals(surface)) {
                logDebug("showInAppReviewOrShowAppStoreReview|branch=settings_direct_play|repeat_prompt");
                logFunnelEvent("play_prompt_show|surface=settings|repeat_prompt=direct_play");
                openGooglePlayStorePage(activity);
                endPlayPromptOrchestrator();
                runDeferredPlayOnce();
            } else {
                logDebug("showInAppReviewOrShowAppStoreReview|branch=consent_repeat_prompt|skip_hybrid_api");
                logFunnelEvent("play_prompt_show|surface=google_play_consent_sheet|repeat_prompt=1");
                showDeferredPlayConsentFallback(activity);
            }
            return true;
        }

        logDebug("showInAppReviewOrShowAppStoreReview|branch=popUpHybridRating");
        // The flag is set before routing, so even an in-app request that later fails counts as the
        // first attempt.
        AppleAuthManager.getPrefsInstance().putBoolean2("in_app_review_or_app_store_review_shown", true);
        logDebug("markFirstHybridPlayPromptChannelConsumed|in_app_review_or_app_store_review_shown=true");

        AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.showHybridRatingPopup);

        // 0 = unknown, 1 = Google Play, 2 = Amazon Appstore, 3 = Samsung Galaxy Store
        int installerStore = AppConstants.getInstallerStore(context);
        // Example routes: installer 0 on a regular activity goes to the in-app review flow.
        // Installer 0 or 2 on the call screen takes the call-screen exit branch. Installer 2
        // elsewhere uses the last branch.
        boolean treatUnknownAsGooglePlay = installerStore == 0
                && !(activity instanceof PhoneCallScreen);
        // storeName is used only in the log line below.
        String storeName;
        switch (installerStore) {
            case 1:
                storeName = "GOOGLE_PLAY";
                break;
            case 2:
                storeName = "AMAZON_APPSTORE";
                break;
            case 3:
                storeName = "SAMSUNG_GALAXY_STORE";
                break;
            case 0:
                storeName = "null";
                break;
            default:
                throw null;
        }
        logDebug("popUpHybridRating|appStore=" + storeName + "|treatUnknownAsGooglePlay="
                + treatUnknownAsGooglePlay + "|host=" + activity.getClass().getSimpleName());

        if (installerStore == 1
                || treatUnknownAsGooglePlay) {
            String route = installerStore == 1 ? "google_play" : "unknown";
            logDebug("popUpHybridRating|route=popUpGoogleRating|store=" + route);
            logFunnelEvent("play_prompt_route|store=" + route);
            showGooglePlayReviewFlow(activity, context);
        } else if (installerStore == 3) {
            logDebug("popUpHybridRating|route=popUpSamsungRating");
            logFunnelEvent("play_prompt_route|store=samsung");
            logDebug("popUpSamsungRating|start");
            AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.prepareSamsungRatingPopup);
            logFunnelEvent("play_prompt_show|surface=samsung");

            // Store code 3 path. The store app's manifest metadata is read for an in-app review
            // version. A positive value sends a request broadcast to that package. A zero value,
            // or a missing package, shows the consent dialog instead.
            try {
                PackageManager pm = activity.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo("com.sec.android.app.samsungapps", PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                int inAppReviewVersion = metaData.getInt("com.sec.android.app.samsungapps.review.inappReview", 0);

                if (inAppReviewVersion > 0) {
                    Intent intent = new Intent("com.sec.android.app.samsungapps.REQUEST_INAPP_REVIEW_AUTHORITY");
                    intent.setPackage("com.sec.android.app.samsungapps");
                    intent.putExtra("callerPackage", activity.getPackageName());

                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.sec.android.app.samsungapps.RESPONSE_INAPP_REVIEW_AUTHORITY");
                    // The receiver for the response action is registered before the request is
                    // broadcast, so a reply that arrives quickly is not missed.
                    ReceiverCompat.registerReceiver(activity, new ConnectivityReceiver(this, activity), filter, null, 4);

                    activity.sendBroadcast(intent);
                } else {
                    logDebug("popUpSamsungRating|fallback_consent|reason=inapp_review_unsupported");
                    logFunnelEvent("samsung_review|no_authority|reason=inapp_review_unsupported");
                    showDeferredPlayConsentFallback(activity);
                }
            } catch (PackageManager.NameNotFoundException e) {
                logDebug("popUpSamsungRating|fallback_consent|reason=galaxy_store_missing");
                logFunnelEvent("samsung_review|no_authority|reason=galaxy_store_missing");
                showDeferredPlayConsentFallback(activity);
            }
        } else if (activity instanceof PhoneCallScreen) {
            // Call screen with no usable store: everything claimed above is released and the call
            // screen is finished. The deferred runnable is dropped rather than run.
            logDebug("popUpHybridRating|route=call_screen_exit|no_store");
            logFunnelEvent("play_prompt_skip|reason=call_screen_no_store");
            dismissConnectingDialog();
            deferredRunnable = null;
            deferredRunOnce.set(false);
            endPlayPromptOrchestrator();
            ((PhoneCallScreen) activity).finishWithResult();
        } else {
            logDebug("popUpHybridRating|route=popUpGoogleRating|store=other");
            logFunnelEvent("play_prompt_route|store=other");
            showGooglePlayReviewFlow(activity, context);
        }
        return true;
    }

    /**
     * Reads surface as set when the gate was claimed. After endPlayPromptOrchestrator nulls it,
     * every call takes the consent branch.
     */
    public final void handleDeferredPlayUnavailable(Activity activity, String reason) {
        if ("settings".equals(surface)) {
            // Settings opens the listing and finishes the prompt at once, running the deferred
            // runnable. Other surfaces get the consent dialog, which keeps the gate until it is
            // dismissed.
            logDebug("handleDeferredPlayHybridUnavailable|branch=direct_play_listing|reason=" + reason);
            logFunnelEvent("play_prompt_fallback|surface=settings|reason=" + reason);
            dismissConnectingDialog();
            openGooglePlayStorePage(activity);
            endPlayPromptOrchestrator();
            runDeferredPlayOnce();
        } else {
            showDeferredPlayConsentFallback(activity);
        }
    }

    /**
     * 3 days is 259,200,000 ms and 7 days is 604,800,000 ms. Both are built from long literals, so
     * the products do not overflow int.
     */
    private static final long COOLDOWN_3_DAYS_MS = 3L * 24L * 60L * 60L * 1000L;
    private static final long COOLDOWN_7_DAYS_MS = 7L * 24L * 60L * 60L * 1000L;

    /**
     * Picks the next step from the low-star submit count after a feedback dialog ends. A count of
     * 3 or more completes the funnel for this version. A count of 1 sets a 3-day cooldown. Any
     * other value, such as 2 (and also 0 or a negative count), sets 7 days.
     */
    public final void handleFeedbackDialogEnded(Activity activity, int lowSubmitCount) {
        logDebug("handleFeedbackDialogEnded|lowSubmitCount=" + lowSubmitCount);
        if (lowSubmitCount >= 3) {
            logDebug("handleFeedbackDialogEnded|funnel_completed|reason=low_star_cap");
            AppleAuthManager.getPrefsInstance().putBoolean2(PREF_KEY_FLOW_COMPLETED_THIS_VERSION, true);
            resetStateIfVersionChanged(activity);
            // The cooldown is zeroed because the completed flag alone now blocks the sheet.
            AppleAuthManager.getPrefsInstance().putLong2(PREF_KEY_COOLDOWN_UNTIL, 0L);
            logStateSnapshot("low_star_cap_complete");
        } else if (lowSubmitCount == 1) {
            logDebug("handleFeedbackDialogEnded|schedule_cooldown|tier=first_low_3d");
            scheduleCooldown(activity, COOLDOWN_3_DAYS_MS);
        } else {
            logDebug("handleFeedbackDialogEnded|schedule_cooldown|tier=second_low_7d");
            scheduleCooldown(activity, COOLDOWN_7_DAYS_MS);
        }
    }

    /**
     * Handles a star tap with value star. It persists the score and campaign, reports scores from
     * 1 to 5 to the server when a user token exists, then branches into low-star feedback or the
     * five-star path. onSheetDismiss is either run directly or passed on to the follow-up dialog's
     * callbacks.
     */
    public final void handleRateDialogSelection(
            Activity activity, int rateType, int star,
            boolean weeklyPlan, String callId, boolean hasAnnual, boolean recommendUpsell, MultiTaskRunnable onSheetDismiss) {
        logDebug(Strings.builderOf("handleRateDialogSelection|star=", star, "|rateType=",
                rateTypeRecordedInFirebase(rateType), "|recommendUpsell=").append(recommendUpsell)
                .append("|hasAnnual=").append(hasAnnual).toString());

        // The campaign stored here is what the legacy bootstrap in showRateDialogIfEligible
        // compares with the current campaign.
        AppleAuthManager.getPrefsInstance().putInt2(star, "rating_last_internal_score");
        AppleAuthManager.getPrefsInstance().putString2("rating_last_internal_campaign",
                AppleAuthManager.getPrefsInstance().getString2("onelink_campaign"));
        lastScore = star;

        AnalyticsComponent networkComponent = AnalyticsComponent.NETWORK;
        AnalyticsLogger networkLogger = ServerSideApi.logger;
        // The range check only guards the report. Star 0, for example, logs invalid_rating and
        // sends nothing, but the flow below still runs and treats it as a low score.
        if (star >= 1 && star <= 5) {
            if (UserInfo.getUserToken().isEmpty()) {
                networkLogger.logEventWithLabel(networkComponent, AnalyticsEvent.debugLog,
                        "submit_rating_prompt_response_skipped|reason=no_user_token");
            } else {
                ApiService api = ServerSideApi.api;
                String deviceId = UserInfo.instance.getDeviceId();
                String userNumber = UserInfo.getUserNumber();
                String token = UserInfo.getUserToken();
                // Null device id, number or token are sent as empty strings. The call is enqueued,
                // and the flow continues without waiting for a reply.
                ServerSideApi.enqueueCall(api.submitRatingPromptResponse("YOUR_API_KEY", "android",
                        deviceId == null ? "" : deviceId,
                        userNumber == null ? "" : userNumber,
                        token != null ? token : "", star), "submit_rating_prompt_response", null);
            }
        } else {
            networkLogger.logEventWithLabel(networkComponent, AnalyticsEvent.debugLog,
                    "submit_rating_prompt_response_skipped|reason=invalid_rating");
        }

        // Any score below 5, including out-of-range values, counts as a low-star submit.
        if (star < 5) {
            logDebug("handleRateDialogSelection|branch=low_star_feedback");
            // The count is incremented and saved before the dialog shows, so closing the feedback
            // dialog without submitting still counts. A third low score makes it 3, which the cap
            // in showRateDialogIfEligible then enforces.
            int lowSubmits = getLowStarSubmitCount() + 1;
            AppleAuthManager.getPrefsInstance().putInt2(lowSubmits, PREF_KEY_LOW_STAR_SUBMIT_COUNT);
            DeferredAction onDone = new DeferredAction(this, activity, lowSubmits, onSheetDismiss, 1);
            // With an invalid activity the follow-up action runs at once, so the count is still
            // passed on even though no dialog can be shown.
            if (AppUtils.isActivityInvalid(activity)) {
                onDone.run();
                return;
            }
            Dialog dialog = new Dialog(activity);
            TextView[] reasonViews = new TextView[4];

            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_leave_your_feedback, null);
            setupDialog(dialog, contentView);
            // The feedback dialog can be cancelled. feedbackSubmitted is shared by the submit
            // listener and the dismiss listener created for this dialog.
            dialog.setCancelable(true);
            AtomicBoolean feedbackSubmitted = new AtomicBoolean(false);
            dialog.setOnDismissListener(new FeedbackDismissListener(this, onDone, feedbackSubmitted, rateType));
            TextView tvTitle = contentView.findViewById(R.id.dialog_feedback_message);
            reasonViews[0] = contentView.findViewById(R.id.tv_reason_not_delivered);
            reasonViews[1] = contentView.findViewById(R.id.tv_reason_delayed_delivery);
            reasonViews[2] = contentView.findViewById(R.id.tv_reason_verification_issues);
            reasonViews[3] = contentView.findViewById(R.id.tv_reason_media_load_error);
            EditText etContent = contentView.findViewById(R.id.et_feedback_content);
            TextView btnSubmit = contentView.findViewById(R.id.btn_submit_feedback);
            View btnMaybeLater = contentView.findViewById(R.id.tv_maybe_later);
            View btnDismiss = contentView.findViewById(R.id.iv_dismiss);
            logFunnelEvent("feedback_show|rate_type=" + rateTypeRecordedInFirebase(rateType));
            // Type 0 and type 2 swap in call or verification reason texts. Other types, including
            // 1, keep the layout's text. Null views are skipped one by one.
            if (rateType == 0) {
                if (tvTitle != null) {
                    tvTitle.setText(R.string.feedback_helps_us);
                }
                if (reasonViews[0] != null) {
                    reasonViews[0].setText(R.string.dialog_leave_your_feedback_reason_call_audio_lag);
                }
                if (reasonViews[1] != null) {
                    reasonViews[1].setText(R.string.dialog_leave_your_feedback_reason_call_dropped);
                }
                if (reasonViews[2] != null) {
                    reasonViews[2].setText(R.string.dialog_leave_your_feedback_reason_call_choppy_audio);
                }
                if (reasonViews[3] != null) {
                    reasonViews[3].setText(R.string.dialog_leave_your_feedback_reason_call_background_noise);
                }
            } else if (rateType == 2) {
                if (tvTitle != null) {
                    tvTitle.setText(R.string.dialog_leave_your_feedback_message_verification);
                }
                if (reasonViews[0] != null) {
                    reasonViews[0].setText(R.string.dialog_leave_your_feedback_reason_verify_invalid_code);
                }
                if (reasonViews[1] != null) {
                    reasonViews[1].setText(R.string.dialog_leave_your_feedback_reason_verify_expired_code);
                }
                if (reasonViews[2] != null) {
                    reasonViews[2].setText(R.string.dialog_leave_your_feedback_reason_verify_delayed_reception);
                }
                if (reasonViews[3] != null) {
                    reasonViews[3].setText(R.string.dialog_leave_your_feedback_reason_verify_delivery_failure);
                }
            }
            // The button state is computed once before the listeners attach, so it matches the
            // starting selection and text.
            updateSubmitButtonState(btnSubmit, etContent, reasonViews);
            // Each reason view, and the text input, gets a listener holding the same submit
            // button, input and reason array, so any change recomputes the state.
            for (int i = 0; i < reasonViews.length; i++) {
                if (reasonViews[i] != null) {
                    reasonViews[i].setOnClickListener(new ClickDispatcher(this, btnSubmit, etContent, reasonViews));
                }
            }
            if (etContent != null) {
                etContent.addTextChangedListener(new FilterTextWatcher(this, btnSubmit, etContent, reasonViews));
            }
            if (btnDismiss != null) {
                btnDismiss.setOnClickListener(new DismissClickListener(3, dialog));
            }
            if (btnMaybeLater != null) {
                btnMaybeLater.setOnClickListener(new DismissClickListener(4, dialog));
            }
            if (btnSubmit != null) {
                btnSubmit.setOnClickListener(new FeedbackSubmitListener(this, btnSubmit, etContent, reasonViews, rateType, callId, feedbackSubmitted, dialog, star, activity));
            }
            dialog.show();
            return;
        }

        // Five stars: the server record is sent without the token check used above. The pending
        // flag is set right after enqueueing, before any reply arrives.
        logDebug("recordFiveStarRatingWithServer|request");
        FiveStarRatingCallback recordFiveStarRatingCallback = new FiveStarRatingCallback();
        networkLogger.logEvent(networkComponent, AnalyticsEvent.recordFiveStarRating);
        String deviceId = UserInfo.instance.getDeviceId();
        String token = UserInfo.getUserToken();
        String userNumber = UserInfo.getUserNumber();
        ServerSideApi.api.recordFiveStarRating(
                "YOUR_API_KEY",
                "android",
                deviceId,
                token,
                userNumber
        ).enqueue(ServerSideApi.wrapCallback(recordFiveStarRatingCallback, "record_five_star_rating"));
        // This flag, together with the stored score 5, makes the next eligible
        // showRateDialogIfEligible call take the deferred store prompt branch.
        AppleAuthManager.getPrefsInstance().putBoolean2(PREF_KEY_PLAY_PROMPT_PENDING, true);
        logDebug("handleRateDialogSelection|play_prompt_pending=true");
        logStateSnapshot("after_five_star_pending");

        ActionRunnable onUpsellFlowDone = new ActionRunnable(this, activity, onSheetDismiss, 2);

        // Without upsell, a 6-minute cooldown (360,000 ms) is set and the sheet's completion runs.
        // The store prompt then waits for the next eligible call after the cooldown.
        if (!recommendUpsell) {
            logDebug("handleRateDialogSelection|branch=non_contextual_5star|schedule_6min_cooldown");
            logFunnelEvent("five_star|contextual=false|next=cooldown");
            final long sixMinuteCooldownMs = 6L * 60L * 1000L;
            scheduleCooldown(activity, sixMinuteCooldownMs);
            runSafely(onSheetDismiss);
            return;
        }
        // An upsell is offered only when the user has no annual plan and can't use account
        // numbers. Otherwise a thank-you dialog is shown.
        if (!hasAnnual && !AccountNumberStore.canUseAccountNumbers()) {
            // Verification type where the addon plan already contains annual: a thank-you dialog
            // instead of an upsell.
            if (rateType == 2 && UserInfo.getAddonVerificationCodePlan().contains("annual")) {
                logDebug("handleRateDialogSelection|branch=thank_you|reason=already_annual_verify_addon");
                logFunnelEvent("upsell_skip|reason=already_annual_verify_addon");
                showThankYouDialog(activity, "verification|annual", onUpsellFlowDone);
                return;
            }
            logDebug("handleRateDialogSelection|branch=show_plan_recommendation");

            // Dismiss fallback shared by all three upsell variants below. It wraps onSheetDismiss,
            // so closing the upsell still ends the sheet flow.
            DispatchRunnable fallbackOnDismiss = new DispatchRunnable(0, new UiActionRunnable(this, activity), onSheetDismiss);

            if (rateType == 2) {
                // Derives a country from the addon plan name. The five listed standard names give
                // US. Other addon_verify_code_ names are split on underscores: 4 parts with a
                // week, month or annual period give US; 5 or more parts use part 4 if it is a
                // listed country, else US; any other shape gives US. For example,
                // addon_verify_code_annual_gb gives GB. Names without that prefix leave the
                // country null.
                String verificationCountry = null;
                String plan = UserInfo.getAddonVerificationCodePlan();
                if (plan != null && !plan.isEmpty()) {
                    switch (plan) {
                        case "addon_verify_code_week_promotion":
                        case "addon_verify_code_month_promotion":
                        case "addon_verify_code_week":
                        case "addon_verify_code_month":
                        case "addon_verify_code_annual":
                            verificationCountry = "US";
                            break;
                        default:
                            break;
                    }
                }

                if (verificationCountry == null && plan != null && !plan.isEmpty()
                        && plan.startsWith("addon_verify_code_")) {
                    String[] parts = plan.split("_");
                    // Standard names: addon_verify_code_{period}
                    if (parts.length == 4 && ("week".equals(parts[3].toLowerCase(Locale.ROOT))
                            || "month".equals(parts[3].toLowerCase(Locale.ROOT))
                            || "annual".equals(parts[3].toLowerCase(Locale.ROOT)))) {
                        verificationCountry = "US";
                    } else if (parts.length > 4) {
                        // Promo names or special names: addon_verify_code_{period}_{country}[_{suffix}]
                        switch (parts[4].toUpperCase(Locale.ROOT)) {
                            case "US":
                            case "CA":
                            case "IL":
                            case "MX":
                            case "AU":
                            case "FI":
                            case "GB":
                            case "NL":
                            case "SE":
                            case "DK":
                            case "CZ":
                                verificationCountry = parts[4].toUpperCase(Locale.ROOT);
                                break;
                            default:
                                verificationCountry = "US"; // Fallback to US for unknown countries
                                break;
                        }
                    } else {
                        verificationCountry = "US";
                    }
                }

                // A country without a promo SKU, such as GB, gets null from
                // getPromoCodeForCountry. The lookup is then retried with the second-number
                // country, which defaults to US.
                String productId = verificationCountry == null || verificationCountry.isEmpty() ? null
                        : getPromoCodeForCountry(verificationCountry);
                if (productId == null) {
                    String secondNumberCountry = UserInfo.getSecondNumberCountry();
                    if (secondNumberCountry == null || secondNumberCountry.isEmpty()) {
                        secondNumberCountry = "US";
                    }
                    productId = getPromoCodeForCountry(secondNumberCountry);
                }
                AddonProduct annualProduct;
                // The promo SKU must be supported by the current plan. Otherwise the third
                // standard addon (index 2) for the second-number country is used, falling back to
                // VERIFY_CODE_ANNUAL when that is missing.
                if (productId != null && CurrentPlan.getInstance().isSupportedSku(productId)) {
                    annualProduct = new AddonProduct(productId, null);
                } else {
                    // No country-specific annual promo available. Fall back by the user's actual addon country.
                    String secondNumberCountry = UserInfo.getSecondNumberCountry();
                    if (secondNumberCountry == null || secondNumberCountry.isEmpty()) {
                        secondNumberCountry = "US";
                    }
                    AddonProduct[] addons = secondNumberCountry.isEmpty() ? null : AddonProduct.getStandardAddons(secondNumberCountry);
                    annualProduct = addons != null && addons.length >= 3 && addons[2] != null
                            ? addons[2]
                            : AddonProduct.VERIFY_CODE_ANNUAL;
                }
                // The price label falls back to the default annual text when the product has no
                // formatted price.
                String buttonText = buildPriceButtonText(activity, annualProduct);
                logFunnelEvent("upsell_show|variant=verification|billing=annual");
                showUpsellDialog(activity, true, buttonText,
                        new MultiTaskRunnable(this, activity, annualProduct, 17),
                        fallbackOnDismiss,
                        "verification|annual");
            } else if (weeklyPlan) {
                String buttonText = buildPriceButtonText(activity, resolveUpsellProduct(3));
                logFunnelEvent("upsell_show|variant=account|billing=annual");
                showUpsellDialog(activity, true, buttonText,
                        new DeferredTask(rateType, activity, this, weeklyPlan),
                        fallbackOnDismiss,
                        "account|annual");
            } else {
                String buttonText;
                SubscriptionPlan weeklyProduct = PhoneNumberProduct.phoneNumberWeek;
                String price = weeklyProduct != null ? weeklyProduct.getFormattedPrice() : null;
                if (price != null && !price.isEmpty()) {
                    buttonText = activity.getString(R.string.dialog_rating_secure_with_price_per_week, price);
                } else {
                    buttonText = activity.getString(R.string.dialog_glad_you_love_it_button_default);
                }
                logFunnelEvent("upsell_show|variant=account|billing=week|rate_type=" + rateTypeRecordedInFirebase(rateType));
                showUpsellDialog(activity, weeklyPlan, buttonText,
                        new InvitationTask(rateType, activity, this, weeklyPlan),
                        fallbackOnDismiss,
                        "account|week");
            }
        } else {
            logDebug("handleRateDialogSelection|branch=thank_you|reason=already_annual_account");
            logFunnelEvent("upsell_skip|reason=already_annual_account");
            showThankYouDialog(activity, "account|annual", onUpsellFlowDone);
        }
    }

    /**
     * Consent dialog asking the user to rate on the store. releaseOrchestratorOnDismiss is passed
     * to the dismiss listener. On an invalid activity it triggers the release of the dialog, gate
     * and deferred runnable here instead. The decline flag goes into the end action.
     */
    public final void showRateUsOnGooglePlayDialog(
            Activity activity,
            boolean applyDeclineCooldownOnOutsideDismiss,
            boolean releaseOrchestratorOnDismiss) {
        if (AppUtils.isActivityInvalid(activity)) {
            logDebug("showRateUsOnGooglePlayDialogInternal|abort|inactive_activity");
            if (releaseOrchestratorOnDismiss) {
                dismissConnectingDialog();
                endPlayPromptOrchestrator();
                deferredRunnable = null;
                deferredRunOnce.set(false);
            }
            return;
        }
        logDebug("showRateUsOnGooglePlayDialogInternal|show|deferDeclineCooldown=" + applyDeclineCooldownOnOutsideDismiss
                + "|releaseOrchestrator=" + releaseOrchestratorOnDismiss);
        Dialog dialog = new Dialog(activity);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_rate_us_on_google_play, null);
        setupDialog(dialog, contentView);
        dialog.setCancelable(true);
        // outsideCancelSatisfied is shared by the rate button listener and the end action built
        // from the decline flag.
        AtomicBoolean outsideCancelSatisfied = new AtomicBoolean(false);
        app.rating.DeferredTask onPlayDialogEnded = new app.rating.DeferredTask(this,
                applyDeclineCooldownOnOutsideDismiss, outsideCancelSatisfied, activity, 0);
        dialog.setOnDismissListener(new PlayDialogDismissListener(this, onPlayDialogEnded, releaseOrchestratorOnDismiss));
        // The connecting dialog is dismissed just before this dialog shows, so the two are not on
        // screen together.
        dismissConnectingDialog();
        dialog.show();
        logFunnelEvent("rate_us_google_play_show");
        View btnRate = contentView.findViewById(R.id.btn_rate_google_play);
        View tvMaybeLater = contentView.findViewById(R.id.tv_maybe_later);
        View btnDismiss = contentView.findViewById(R.id.iv_dismiss);
        if (btnDismiss != null) {
            btnDismiss.setOnClickListener(new DismissClickListener(7, dialog));
        }
        if (tvMaybeLater != null) {
            tvMaybeLater.setOnClickListener(new DismissClickListener(8, dialog));
        }
        if (btnRate != null) {
            btnRate.setOnClickListener(new DialogButtonListener(this, outsideCancelSatisfied, dialog, activity));
        }
    }

    /**
     * Opens the store listing with the market scheme. If that throws, for example when no activity
     * handles the intent, the error is reported and the web URL is opened only if something
     * resolves it. Both paths record the reviewed version and complete the funnel if a prompt was
     * pending.
     */
    public final void openGooglePlayStorePage(Activity activity) {
        AnalyticsComponent playScreen = getScreen();
        logDebug("showGooglePlayStorePage|enter|playPending=" + isPlayPromptPending());
        AnalyticsLogger.getInstance().logEvent(playScreen, AnalyticsEvent.showGooglePlayStorePage);
        logFunnelEvent("play_listing_open");
        try {
            // A finishing activity returns before the version or completion is recorded, so the
            // pending flag stays set.
            if (activity.isFinishing()) {
                logDebug("showGooglePlayStorePage|abort|activity_finishing");
                return;
            }
            AnalyticsLogger.getInstance().logEvent(playScreen, AnalyticsEvent.agreeToShowAppReview);
            Intent playIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pelrenor.app"));
            activity.startActivity(playIntent);
            logDebug("showGooglePlayStorePage|started|scheme=market");
            String appVersion = AppConstants.getAppVersion(activity);
            // reviewAppVersion is what showCancelSubscriptionRating compares against to avoid
            // asking again in the same version.
            AppleAuthManager.getPrefsInstance().putString2("reviewAppVersion", appVersion);
            completeAfterPlayPrompt();
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
            logDebug("showGooglePlayStorePage|fallback_browser|error=" + e.getMessage());
            Intent playIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pelrenor.app"));
            if (playIntent2.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(playIntent2);
            }
            String appVersion = AppConstants.getAppVersion(activity);
            AppleAuthManager.getPrefsInstance().putString2("reviewAppVersion", appVersion);
            completeAfterPlayPrompt();
        }
    }

    /** Requests the in-app review flow through the Play review service. */
    public final void showGooglePlayReviewFlow(final Activity activity, Context context) {
        // An invalid activity frees the connecting dialog and the gate but leaves deferredRunnable
        // in place.
        if (AppUtils.isActivityInvalid(activity)) {
            logDebug("popUpGoogleRating|abort|inactive_activity");
            dismissConnectingDialog();
            endPlayPromptOrchestrator();
            return;
        }
        logDebug("popUpGoogleRating|requestReviewFlow|start");
        // Prefer the application context over the activity.
        Context appContext = context.getApplicationContext();
        Context reviewContext = appContext != null ? appContext : context;
        Object[] requestArgs = new Object[1];
        ReviewClient reviewClient = new ReviewClient(reviewContext);
        // The review manager wraps a client built on the application context. Without a service
        // connection, the task fails at once with a ReviewException carrying code -1. Otherwise
        // the request is queued on the connection's handler.
        com.google.android.play.core.review.b manager = new com.google.android.play.core.review.b(reviewClient);
        ReviewClient client = manager.a;
        PlayCoreLogger logger = ReviewClient.logger;
        requestArgs[0] = client.packageName;
        logger.info("requestInAppReview (%s)", requestArgs);
        Task task;
        if (client.serviceConnection == null) {
            Object[] noArgs = new Object[0];
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayCoreLogger.format(logger.tag,
                        "Play Store app is either not installed or not the official version", noArgs));
            }
            Integer errorCode = -1;
            HashMap messages = ReviewErrorCodes.messages;
            String message = String.format(Locale.getDefault(), "Review Error(%d): %s", errorCode,
                    !messages.containsKey(errorCode) ? ""
                    : StringConcat.join((String) messages.get(errorCode),
                    " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
                    (String) ReviewErrorCodes.anchors.get(errorCode), ")"));
            Status status = new Status(-1, message, null);
            task = Tasks.forException(new ReviewException(status));
        } else {
            TaskCompletionSource source = new TaskCompletionSource<>();
            ServiceConnectionManager connection = client.serviceConnection;
            ReviewRequestTask requestTask = new ReviewRequestTask(client, source, source, 0);
            // The source is added to pendingSources, together with a completion listener, under
            // the connection lock before the request is posted.
            synchronized (connection.lock) {
                connection.pendingSources.add(source);
                source.getTask().addOnCompleteListener(new SourceCompleteListener(1, connection, source));
            }
            synchronized (connection.lock) {
                // bindCount is incremented on every request. A previous value above 0 only logs
                // that the service is already connected.
                if (connection.bindCount.getAndIncrement() > 0) {
                    PlayCoreLogger connectionLogger = connection.logger;
                    Object[] noArgs = new Object[0];
                    if (Log.isLoggable("PlayCore", 3)) {
                        Log.d("PlayCore", PlayCoreLogger.format(connectionLogger.tag,
                                "Already connected to the service.", noArgs));
                    }
                }
            }
            ReviewRequestTask postTask = new ReviewRequestTask(connection, source, requestTask, 1);
            connection.getHandler().post(postTask);
            task = source.getTask();
        }
        // Both the failed task and the queued task end in the same completion callback, which
        // receives this instance, the activity and the manager.
        task.addOnCompleteListener(new MultiTaskCallback(this, activity, manager, 1));
    }

    /**
     * Shows the plan upsell. With an invalid activity it runs onDismiss directly, so the funnel
     * still ends. cancelSatisfied is shared by the buy click and the dismiss listener.
     */
    public final void showUpsellDialog(Activity activity, boolean annualPlan, String buttonText, Runnable onBuy, DispatchRunnable onDismiss, String funnelSurface) {
        if (AppUtils.isActivityInvalid(activity)) {
            onDismiss.run();
            return;
        }
        Dialog dialog = new Dialog(activity);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_glad_you_love_it, null);
        setupDialog(dialog, contentView);

        dialog.setCancelable(true);

        TextView tvMessage = contentView.findViewById(R.id.dialog_weekly_plan_message);
        if (tvMessage != null) {
            String fullMessage = activity.getString(annualPlan
                    ? R.string.dialog_glad_you_love_it_message_annual
                    : R.string.dialog_glad_you_love_it_message_weekly);
            String emphasizedPart = activity.getString(annualPlan
                    ? R.string.dialog_glad_you_love_it_emphasis_annual_plan
                    : R.string.dialog_glad_you_love_it_emphasis_weekly_plan);

            SpannableString spannableString = new SpannableString(fullMessage);
            // Emphasis is applied only when the emphasis string occurs in the full message. For a
            // message "Get the annual plan" with emphasis "annual plan", start is 8 and end is 19,
            // and those characters are made bold and colored.
            int start = fullMessage.indexOf(emphasizedPart);
            if (start >= 0) {
                int end = start + emphasizedPart.length();
                int emphasisColor = activity.getColor(R.color.rating_glad_plan_emphasis);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(emphasisColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvMessage.setText(spannableString);
        }

        TextView btnBuy = contentView.findViewById(R.id.btn_secure_weekly_plan);
        // Null or blank button text keeps the layout's own label.
        if (btnBuy != null && buttonText != null && !buttonText.trim().isEmpty()) {
            btnBuy.setText(buttonText);
        }
        AtomicBoolean cancelSatisfied = new AtomicBoolean(false);
        dialog.setOnDismissListener(new UpsellDismissListener(this, onDismiss, cancelSatisfied, funnelSurface, 0));

        View btnDismiss = contentView.findViewById(R.id.iv_dismiss);
        View tvMaybeLater = contentView.findViewById(R.id.tv_maybe_later);

        if (btnDismiss != null) {
            btnDismiss.setOnClickListener(new DismissClickListener(5, dialog));
        }
        if (tvMaybeLater != null) {
            tvMaybeLater.setOnClickListener(new DismissClickListener(6, dialog));
        }
        if (btnBuy != null) {
            btnBuy.setOnClickListener(new ClickDispatcher(cancelSatisfied, dialog, onBuy, 8));
        }
        dialog.show();
    }

    public final void showThankYouDialog(Activity activity, String funnelSurface, ActionRunnable onDone) {
        // With an invalid activity, onDone runs directly. Otherwise it is handed to the dismiss
        // listener, so both buttons and back press end the flow through that listener.
        if (AppUtils.isActivityInvalid(activity)) {
            runSafely(onDone);
            return;
        }
        Dialog dialog = new Dialog(activity);
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_rating_thank_you, null);
        setupDialog(dialog, contentView);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DismissAction(1, onDone));

        View btnDismiss = contentView.findViewById(R.id.iv_dismiss);
        if (btnDismiss != null) {
            btnDismiss.setOnClickListener(new DismissClickListener(1, dialog));
        }
        View btnGotIt = contentView.findViewById(R.id.btn_thank_you_got_it);
        if (btnGotIt != null) {
            btnGotIt.setOnClickListener(new DismissClickListener(2, dialog));
        }
        logFunnelEvent("thank_you_show|" + funnelSurface);
        dialog.show();
    }

    public final void showCancelSubscriptionRating(Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        String reviewedVersion = AppleAuthManager.getPrefsInstance().getString2("reviewAppVersion");
        String appVersion = AppConstants.getAppVersion(activity);
        // Shown at most 5 times in total, and not in a version already recorded in
        // reviewAppVersion. For example, reviewPopTimes 4 shows the prompt and stores 5, after
        // which this check fails.
        if ((reviewedVersion.isEmpty() || !appVersion.equals(reviewedVersion))
                && AppleAuthManager.getPrefsInstance().getInteger("reviewPopTimes").intValue() < 5) {
            AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.showAppRatingPopup);
            logFunnelEvent("cancel_sub_rating_show");
            int popTimes = AppleAuthManager.getPrefsInstance().getInteger("reviewPopTimes").intValue() + 1;
            AppleAuthManager.getPrefsInstance().putInt2(popTimes, "reviewPopTimes");
            String today = AppUtils.formatDate(new java.util.Date(), true);
            AppleAuthManager.getPrefsInstance().putString2("pop_rating_latest_date", today);
            String question = activity.getString(R.string.rating_question_cancel_subscription);
            String content = activity.getString(R.string.rating_content_cancel_subscription);
            String yes = activity.getString(R.string.rating_answer_yes);
            String no = activity.getString(R.string.rating_answer_no);
            // The counter and date are written before the dialog is posted to the UI thread, so
            // they count even if the post never runs.
            activity.runOnUiThread(new DeferredAction2(this, activity, question, content, yes, no));
        }
    }

    public final void purchaseUpsellPlan(Activity activity, int billingPeriod, boolean weeklyPlan) {
        SubscriptionPlan product;
        // Billing period 1 with a non-weekly plan uses phoneNumberWeek, period 1 with a weekly
        // plan resolves period 1, and any other period resolves the annual product.
        if (billingPeriod == 1 && !weeklyPlan) {
            product = PhoneNumberProduct.phoneNumberWeek;
        } else if (billingPeriod == 1) {
            product = resolveUpsellProduct(1);
        } else {
            product = resolveUpsellProduct(3);
        }
        // A null product falls back to the store consent dialog without releasing the prompt gate.
        // The billing label is used only in the log event.
        if (product == null) {
            StringBuilder builder = new StringBuilder("upsell_fallback|reason=product_null|variant=account|billing=");
            String billing;
            if (billingPeriod == 1) {
                billing = "WEEK";
            } else if (billingPeriod == 2) {
                billing = "MONTH";
            } else if (billingPeriod == 3) {
                billing = "YEAR";
            } else if (billingPeriod == 4) {
                billing = "NONE";
            } else {
                throw null;
            }
            logFunnelEvent(builder.append(billing.toLowerCase(Locale.ROOT)).toString());
            showRateUsOnGooglePlayDialog(activity, false, false);
            return;
        }
        Navigator.openPurchaseOrUpgradeOrChangeNumberPage(activity, product.productId);
    }

    public final void showAppReviewDialog(Activity activity, PhoneCallScreen phoneCallScreen) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.showAppReviewDialog);
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.selectAppRatingOptions, "popup: rating?");

        String title = activity.getString(R.string.rating_thanks_love);
        String content = activity.getString(R.string.rating_ask_for_rate);
        String actionMessage = activity.getString(R.string.rating_give_5_star_review);

        // With a call screen, the action dialog receives it together with a fixed action key.
        // Otherwise a confirm dialog is given a DelayedRatingTask.
        if (phoneCallScreen != null) {
            AppDialogs.showActionDialog(
                    activity,
                    title,
                    content,
                    actionMessage,
                    phoneCallScreen,
                    "app_review_rate_confirm");
        } else {
            AppDialogs.showConfirmAction(
                    activity,
                    title,
                    content,
                    actionMessage,
                    new DelayedRatingTask(this, activity, 0));
        }
    }

    /**
     * Maps a country to its annual verify promo SKU, ignoring case, so "ca" and "CA" both match.
     * Empty input and countries without an entry, such as GB, return null. The argument must not
     * be null.
     */
    public static String getPromoCodeForCountry(String countryCode) {
        switch (!countryCode.isEmpty() ? countryCode.toUpperCase(Locale.ROOT) : "") {
            case "US":
                return "addon_verify_code_annual_us_promo20";
            case "CA":
                return "addon_verify_code_annual_ca_promo20";
            case "MX":
                return "addon_verify_code_annual_mx_promo60";
            case "AU":
                return "addon_verify_code_annual_au_promo60";
            case "IL":
                return AddonProduct.VERIFY_CODE_ANNUAL_IL_PROMO60.productId;
            case "FI":
                return "addon_verify_code_annual_fi_promo80";
            default:
                return null;
        }
    }

    /**
     * Types other than 1 and 2, including 0, are reported as "call".
     */
    public static String rateTypeRecordedInFirebase(int rateType) {
        if (rateType == 1) {
            return "text";
        } else if (rateType == 2) {
            return "verification";
        }
        return "call";
    }

    public static void logDebug(String message) {
        OnboardingUtils.logMessage(TAG, message);
    }

    /**
     * Every funnel label is prefixed with rating_funnel| and passed through clip500 before logging
     * under the userAction event.
     */
    public final void logFunnelEvent(String detail) {
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.userAction,
                AnalyticsLogger.clip500("rating_funnel|" + detail));
    }

    public final void logFunnelSkip(int rateType, String surface, String reason) {
        // surface must not be null. An empty surface is left out of the label.
        StringBuilder sb = OnboardingUtils.concatToBuilder("funnel_skip|reason=", reason, "|rate_type=");
        sb.append(rateTypeRecordedInFirebase(rateType));
        if (!surface.isEmpty()) {
            sb.append("|surface=").append(surface);
        }
        String message = sb.toString();
        logDebug("funnel_skip|" + message);
        logStateSnapshot("funnel_skip|" + reason);
        logFunnelEvent(message);
    }

    public final void logStateSnapshot(String reason) {
        // Reads every persisted funnel field plus both in-memory gates. The remaining cooldown is
        // clamped at 0 once passed: until 10,000 and now 12,000 gives 0.
        long now = System.currentTimeMillis();
        long until = AppleAuthManager.getPrefsInstance().getLong2(PREF_KEY_COOLDOWN_UNTIL);
        long remain = until > now ? (until - now) : 0L;
        String version = AppleAuthManager.getPrefsInstance().getString2(PREF_KEY_RATING_MODULE_VERSION);
        String shownVersion = version == null || version.isEmpty() ? "-" : version;
        boolean completed = AppleAuthManager.getPrefsInstance().getBoolean2(PREF_KEY_FLOW_COMPLETED_THIS_VERSION);
        boolean playPending = isPlayPromptPending();
        int lowStars = getLowStarSubmitCount();
        int last = getLastInternalScore();
        boolean hybridShown = AppleAuthManager.getPrefsInstance()
                .getBoolean2("in_app_review_or_app_store_review_shown");
        boolean orchestrator = promptInFlight.get();
        boolean starSheets = starSheetInFlight.get();
        StringBuilder builder = Strings.builderOf("fsm|", reason, "|boundVer=", shownVersion, "|completed=");
        builder.append(completed);
        builder.append("|playPending=");
        builder.append(playPending);
        builder.append("|lowStarCount=");
        OnboardingUtils.appendCounts(lowStars, last, "|lastScore=", "|cooldownRemainMs=", builder);
        logDebug(builder.append(remain).append("|hybridConsumed=").append(hybridShown).append("|orchestrator=")
                .append(orchestrator).append("|starSheet=").append(starSheets).toString());
    }

    public final void dismissConnectingDialog() {
        // The field is nulled after the dismiss, so later callers do not see a stale dialog as
        // showing.
        ContactLookup.dismissSafely(connectingDialog);
        connectingDialog = null;
    }

    /** The pending five-star store prompt is dropped (reason says why) and the orchestrator freed. */
    public final void abandonPlayPrompt(String reason) {
        // Unlike endPlayPromptOrchestrator, this also clears the persisted pending flag, so the
        // next entry call does not retry the store prompt. It neither runs nor clears
        // deferredRunnable.
        logDebug("abandonPlayPrompt|reason=" + reason);
        AppleAuthManager.getPrefsInstance().putBoolean2(PREF_KEY_PLAY_PROMPT_PENDING, false);
        endPlayPromptOrchestrator();
    }

    public final void endPlayPromptOrchestrator() {
        // Only the in-memory gate and surface are reset. Persisted flags, the connecting dialog
        // and deferredRunnable are left for the caller to handle.
        promptInFlight.set(false);
        surface = null;
        logDebug("endGooglePlayRatingPromptOrchestrator");
    }

    @Override
    public final String getScreenId() {
        return "AppRating";
    }

    public final void showDeferredPlayConsentFallback(Activity activity) {
        // Keep orchestrator claimed, end full funnel only when this explicit fallback dialog ends.
        logDebug("showDeferredPlayConsentFallback|releaseOrchestratorOnDismiss=true");
        logStateSnapshot("consent_fallback");
        // Passes true for both flags, so the dismiss listener receives release and decline
        // handling for this fallback.
        showRateUsOnGooglePlayDialog(activity, true, true);
    }

    public static void setupDialog(Dialog dialog, View contentView) {
        // The transparent window background lets the layout's own shape show, and the animated
        // show listener is attached before any caller shows the dialog.
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        AppDialogs.attachAnimatedShowListener(dialog, contentView);
    }

    /**
     * Finds the upsell target for a billing period. Period 1 picks the weekly product for the
     * selected number. Other periods start from the current phone number product, return it
     * unchanged if it is annual, try a country annual promo by SKU prefix, then fall back by plan
     * type. Returns null when nothing resolves or the resulting SKU is not supported.
     */
    public static PhoneNumberProduct resolveUpsellProduct(int billingPeriod) {
        if (billingPeriod == 1) {
            return PhoneNumberProduct.pickProduct(1, UserInfo.getSelectedNumber(), false);
        }
        PhoneNumberProduct productFromPlan = UserInfo.instance.getPhoneNumberSpec();
        if (productFromPlan == null) {
            return null;
        }
        if (productFromPlan.isAnnual()) {
            // Already on an annual plan.
            return productFromPlan;
        }
        String countrySkuToSecure = null;
        String countryCode = productFromPlan.productId;
        // Prefix mapping example: gb_mobile_number_week becomes GB_MOBILE_NUMBER, then
        // gb_mobile_number_annual_promotion. An unmatched prefix becomes "", and no promo is
        // tried.
        if (countryCode != null && !countryCode.isEmpty()) {
            if (countryCode.startsWith("ca_local_number_")) {
                countryCode = "CA_LOCAL_NUMBER";
            } else {
                if (countryCode.startsWith("gb_mobile_number_")) {
                    countryCode = "GB_MOBILE_NUMBER";
                } else {
                    if (countryCode.startsWith("au_mobile_number_")) {
                        countryCode = "AU_MOBILE_NUMBER";
                    } else {
                        if (countryCode.startsWith("mx_mobile_number_")) {
                            countryCode = "MX_MOBILE_NUMBER";
                        } else {
                            if (countryCode.startsWith("il_mobile_number_")) {
                                countryCode = "IL_MOBILE_NUMBER";
                            } else {
                                countryCode = "";
                            }
                        }
                    }
                }
            }
            switch (countryCode) {
                case "CA_LOCAL_NUMBER":
                    countrySkuToSecure = "ca_local_number_annual_promo30";
                    break;
                case "GB_MOBILE_NUMBER":
                    countrySkuToSecure = "gb_mobile_number_annual_promotion";
                    break;
                case "AU_MOBILE_NUMBER":
                    countrySkuToSecure = "au_mobile_number_annual_promo80";
                    break;
                case "MX_MOBILE_NUMBER":
                    countrySkuToSecure = "mx_mobile_number_annual_promo80";
                    break;
                case "IL_MOBILE_NUMBER":
                    countrySkuToSecure = "il_mobile_number_annual_promo80";
                    break;
                default:
                    break;
            }
        }
        if (countrySkuToSecure != null && CurrentPlan.getInstance().isSupportedSku(countrySkuToSecure)) {
            return new PhoneNumberProduct(countrySkuToSecure, null);
        }
        PhoneNumberProduct result;
        // A week-promo account re-picks the weekly product and converts it to period 3 without
        // trial. Other branches start from the resolved product of the current plan.
        if (SubscriptionPlan.weekPromoKey.equals(UserInfo.getAccountPlan())) {
            PhoneNumberProduct pickProduct = PhoneNumberProduct.pickProduct(1, UserInfo.getSelectedNumber(), false);
            result = pickProduct == null ? null : pickProduct.withPeriod(3).withoutTrial();
        } else if (productFromPlan.isMonthly()) {
            // Monthly plan: resolved product, else the annual variant.
            PhoneNumberProduct monthlyDirect = CurrentPlan.getInstance().resolveProduct(productFromPlan);
            if (monthlyDirect == null) {
                monthlyDirect = productFromPlan.withPeriod(3).withoutTrial();
            }
            result = monthlyDirect;
        } else {
            // Other plans: resolved product (else the monthly variant), then its upgrade.
            PhoneNumberProduct digitUpgraded = CurrentPlan.getInstance().resolveProduct(productFromPlan);
            if (digitUpgraded == null) {
                digitUpgraded = productFromPlan.withPeriod(2).withoutTrial();
            }
            result = CurrentPlan.getInstance().resolveUpgrade(productFromPlan, digitUpgraded);
        }
        if (result == null || !CurrentPlan.getInstance().isSupportedSku(result.productId)) {
            return null; // Unsupported target SKU.
        }
        return result;
    }

    public static String buildPriceButtonText(Activity activity, SubscriptionPlan product) {
        // A null product or a missing or empty price gives the default annual label. Otherwise the
        // price is formatted into the per-year text.
        String price = product != null ? product.getFormattedPrice() : null;
        if (price == null || price.isEmpty()) {
            return activity.getString(R.string.dialog_secure_annual_plan_button_default);
        }
        return activity.getString(R.string.dialog_rating_secure_with_price_per_year, price);
    }

    public final void runDeferredPlayOnce() {
        // compareAndSet makes every call after the first a no-op until the next claim resets the
        // flag. The connecting dialog is dismissed, and the runnable is cleared before it runs.
        if (!deferredRunOnce.compareAndSet(false, true)) {
            return;
        }
        dismissConnectingDialog();
        Runnable deferred = deferredRunnable;
        deferredRunnable = null;
        runSafely(deferred);
        logDebug("runDeferredPlayOnRatingFlowEndedOnce|invoked");
    }

    public final void completeAfterPlayPrompt() {
        // Acts only when a store prompt is pending, so opening the listing from settings with
        // nothing pending does not mark the funnel completed.
        if (!isPlayPromptPending()) {
            logDebug("completeRatingModuleAfterSuccessfulPlayPrompt|skipped|play_not_pending");
            return;
        }
        logDebug("completeRatingModuleAfterSuccessfulPlayPrompt|funnel_completed=true|play_pending=false");
        AppleAuthManager.getPrefsInstance().putBoolean2(PREF_KEY_PLAY_PROMPT_PENDING, false);
        AppleAuthManager.getPrefsInstance().putBoolean2(PREF_KEY_FLOW_COMPLETED_THIS_VERSION, true);
        logStateSnapshot("after_play_complete");
    }

}
