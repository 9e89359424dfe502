/*
 * Runs the app's ad flows for free-plan users. These are a rewarded-ad waterfall with a
 * rewarded-interstitial step, interstitial prefetch and display limited by hourly/daily counters,
 * a 60 s cooldown and no-fill backoff, native and banner loading, and offerwall and survey entry
 * points. A rewarded run is tracked by `step` and by `waterfallGeneration`; completeWaterfall
 * bumps the generation so queued tasks that captured an older value can tell their run has ended.
 * The caller's onRewarded/onClosed/onFailed are kept in fields, then read and cleared by
 * onRewardedDismissed or onRewardedFailed before any of them runs. Ad unit lists come from server
 * JSON filtered by parseAdUnitIds and fall back to local resource arrays with the server IDs
 * removed. Loads that need Mobile Ads wait in a static queue until initialization reports ready.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.adinfo.FreeAdInfoCallback;
import app.banner.BannerPaidEventListener;
import app.callbacks.ActionRunnable;
import app.callbacks.AdWaterfall;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.BasicLoadingDialog;
import app.callbacks.ContactUtils;
import app.callbacks.DialogCancelListener;
import app.callbacks.DialogClickHandler;
import app.callbacks.DialogDismissListener;
import app.callbacks.DialogDismissListener2;
import app.callbacks.DismissClickListener;
import app.callbacks.LoadingLogoDialog;
import app.callbacks.MultiActionClickListener;
import app.callbacks.PostSendAdHandoffTask;
import app.callbacks.RewardedIntroAcceptTask;
import app.callbacks.ServerResponseHandler;
import app.callbacks.SwitchingLifecycleObserver;
import app.cache.CacheManager;
import app.checkin.CheckInCloseTask;
import app.consent.ChannelNameFormatter;
import androidx.appcompat.app.AlertDialog;
import app.dispatch3.ActionDispatcher;
import app.dispatch8.DispatchTask;
import app.display.AdUtils;
import util.MethodToInvoke;
import app.handlers.ResponseConsumer;
import app.lifecycle.DialogLifecycleObserver;
import app.rating.UpsellDismissListener;
import app.runnables.SwitchRunnable;
import app.sorting.ActionPriorityComparator;
import app.survey.PlacementCallback;
import app.tasks4.MultiTask;
import app.tasks6.ActivityTask;
import app.tasks7.ContactLookup;
import app.dispatch9.TaskRunnable;
import app.util.Strings;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAdPreloader;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.InterstitialReadyTask;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.PeriodCounter;
import com.pelrenor.app.models.SignupSource;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.MyApplication;
import com.pelrenor.app.views.TrackableActivity;
import com.pollfish.Pollfish;
import com.pollfish.builder.Params;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJStatus;
import com.tapjoy.Tapjoy;
import com.tapr.sdk.TRPlacement;
import com.tapr.sdk.TapResearch;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Static fields are shared by the whole process. Per-run state lives on one instance:
 * resetWaterfall and runOnMainThreadIfReady read the static `instance`, and getInstance creates it
 * if none is set yet.
 */
public final class AdWaterfallManager {

    /**
     * Prefix for every message written by log(), so all lines from this class can be picked out
     * together.
     */
    public final String tag = AdWaterfallManager.class.getSimpleName();

    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    public static AdWaterfallManager instance = null;

    /**
     * Set by the first initAds call, so later calls return at once and the SDKs are set up at most
     * once per process.
     */
    public static volatile boolean initStarted = false;
    /**
     * Read without a lock on the fast path of runWhenMobileAdsReady and read again inside the
     * lock, so a ready flag set during queuing is not missed.
     */
    public static volatile boolean mobileAdsReady = false;
    /**
     * Once true, runWhenMobileAdsReady drops new runnables instead of queuing them; initAds sets
     * it when the feature check or the WebView check fails.
     */
    public static volatile boolean mobileAdsUnavailable = false;
    /**
     * Runnables waiting for Mobile Ads; every access in this class synchronizes on the list
     * itself, so it doubles as the lock.
     */
    public static final ArrayList<Runnable> pendingReadyRunnables = new ArrayList<>();
    /**
     * Posts queued runnables onto the main thread once Mobile Ads is ready.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by showPreparingDialogThenAd. While it is non-null, showPostSendTextAd does nothing and
     * prefetchInterstitialAd ignores the no-fill backoff because a user is waiting.
     */
    public BasicLoadingDialog preparingDialog;
    /**
     * Activity of the post-send handoff dialog. While that activity is still valid,
     * showPostSendTextAd returns early so no second handoff dialog opens.
     */
    public WeakReference<Activity> dialogActivityRef;
    /**
     * Run when an interstitial prefetch ends without an ad: invalid activity, ads disabled or no
     * fill. showPreparingDialogThenAd also runs it when no prefetch starts.
     */
    public RewardedShowTask fallbackCallback;

    /**
     * A rewarded ad counts as cached only when currentId is non-null and RewardedAdPreloader
     * reports "reward_ad" available; this class always checks both together.
     */
    public final RewardedPreloadManager rewardedPreloader = new RewardedPreloadManager();

    /**
     * Starts true, but the no-arg constructor sets it false and initAds sets it true as its last
     * step. While false, rewarded shows, offerwalls and native loads return early.
     */
    public boolean ready = true;
    /**
     * Callbacks of the current rewarded session, set by showRewardedFlow. They are nulled before
     * they run, so each is taken out at most once per session.
     */
    public Runnable onClosed;
    public Runnable onRewarded;
    public Runnable onFailed;
    /**
     * Reused across calls as long as it belongs to the same activity; showConnectingDialog
     * replaces it when the activity changes.
     */
    public LoadingLogoDialog connectingDialog;
    /**
     * Read and reset by onRewardedDismissed; it decides between the leave-anyway dialog and the
     * completion path.
     */
    public boolean earnedReward = false;

    /** Cached result of areAdsEnabled(). */
    public static volatile Boolean adsEnabledCache = null;
    /**
     * Consulted only for the first banner index (index 0), so retries down the banner list are not
     * held back.
     */
    public static final AdNoFillBackoff bannerBackoff = new AdNoFillBackoff("banner");
    /**
     * elapsedRealtime of the last index-0 banner request; 0 means no request yet, which lets the
     * 30 s spacing check pass on the first call.
     */
    public static long lastBannerRequestTime = 0L;
    /**
     * Recorded by onInterstitialNoFill; prefetchInterstitialAd skips background prefetches while
     * it is backing off.
     */
    public static final AdNoFillBackoff interstitialBackoff = new AdNoFillBackoff("interstitial_prefetch");
    /** Set while a rewarded load is waiting to start; the first task to run it clears it. */
    public static boolean rewardedLoadPending = false;
    /** Off while a voice call is connecting, so no ad loads start in the background. */
    public boolean autoLoadEnabled = true;
    /** "Load in progress" guard for the lazy interstitial slot, separate from interstitialPending. */
    public static boolean interstitialLoading = false;
    /**
     * Captured by prefetchRewardedAd into each WaterfallTask, so a task can compare it with the
     * value current when it runs.
     */
    public int adRequestId = 0;
    /**
     * Unit ID of the cached interstitialAd. Both are cleared together when the ad is shown, and
     * showInterstitial falls back to AppConstants.getAdUnitId() when this is null.
     */
    public String currentInterstitialUnitId;
    /**
     * Set when an interstitial is shown. While true, canShowInterstitial, getSkipReason,
     * shouldPrefetch(format 2) and showBackNavAd all refuse another interstitial.
     */
    public boolean interstitialDisplayed = false;
    /** Whether the last user-initiated show found a rewarded video ready. */
    public boolean hadRewardedVideo = false;

    /**
     * Streak of consecutive ads. showRewardedFlow resets it to 0 outside consecutive-ad mode, and
     * logConsecutiveAdEvent logs nothing unless it is above 0.
     */
    public int consecutiveAdCount = 0;
    /**
     * Sent trimmed as the streak tag by requestServerVerification; cleared when a non-consecutive
     * session starts.
     */
    public String requestTag;
    /**
     * requestId and cacheHit are cleared at the start of every rewarded session and appear as rid=
     * and cache= in consecutive-ad log lines.
     */
    public String requestId;
    public Boolean cacheHit;
    /**
     * NaN until showRewardedFlow stores rewardForTier() for the session.
     */
    public double rewardValue = Double.NaN;

    public NativeAd nativeAd;
    /** A native ad taken off the screen but not destroyed yet; the call screen destroys it when it closes. */
    public NativeAd previousNativeAd;

    public NativeAd preloadedNativeAd;
    /**
     * Cached interstitial, consumed by showInterstitial. While it is non-null,
     * prefetchInterstitialAd does not start another load.
     */
    public InterstitialAd interstitialAd;

    /**
     * showOfferwall shows this placement only when its content reports ready; otherwise it offers
     * a retry dialog.
     */
    public TJPlacement tapjoyPlacement;
    public TRPlacement tapResearchPlacement;

    // -----------------------------------------------------------------------
    // Waterfall state
    // -----------------------------------------------------------------------

    /** Current waterfall step; NONE while no rewarded waterfall is running. */
    public AdFormat step = AdFormat.NONE;

    /** True while an interstitial prefetch is loading. */
    public boolean interstitialPending = false;
    /**
     * Last leave-anyway dialog built by onRewardedDismissed; null when the activity became invalid
     * before the dialog could be built.
     */
    public Dialog leaveDialog;
    /**
     * Waterfall timeout posted on uiHandler; cancelTimeout removes it and nulls the field.
     */
    public ActionDispatcher waterfallTimeout;
    /**
     * Server verification timeout posted by requestServerVerification; completeWaterfall removes
     * it.
     */
    public TaskRunnable timeoutRunnable;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Generation counter — incremented by completeWaterfall(); tasks capture it
     *  so they can tell whether the waterfall they belong to has finished. */
    public int waterfallGeneration = 0;

    /**
     * Cleared by resetWaterfall together with the step.
     */
    public boolean loadingVideo = false;

    /** Drops the loads waiting for Mobile Ads to become ready. */
    public static void cancelScheduledLoads() {
        // Holds the same lock as runWhenMobileAdsReady, so a runnable cannot be added while the
        // list is being cleared.
        synchronized (pendingReadyRunnables) {
            pendingReadyRunnables.clear();
        }
    }

    /** Stops the waterfall timeout and the interstitial prefetch in progress. */
    public final void cancelPendingLoads() {
        // Only clears the pending flag after removing the timeout; an InterstitialAd.load already
        // requested is not aborted here, but a new prefetch may now start.
        cancelTimeout();
        interstitialPending = false;
    }

    /** A call started: any running waterfall ends, so no ad shows over the call. */
    public static void resetWaterfall() {
        // Reads the static once so the null check and the updates below act on the same object.
        AdWaterfallManager manager = instance;
        if (manager == null) {
            return;
        }
        // Bumps the generation before moving to NONE, so tasks already queued for the old run see
        // a mismatch. Unlike completeWaterfall, this leaves useLocalFloor, timeoutRunnable and the
        // stored callbacks as they are.
        manager.cancelTimeout();
        manager.waterfallGeneration++;
        manager.step = AdFormat.NONE;
        manager.loadingVideo = false;
    }

    /** The call ended: the consecutive-ad streak is taken from the stored value. */
    public final void updateStreak(Object streak) {
        // Anything that is not a Number, including null, leaves the count unchanged; a Long 3
        // becomes 3 and a Double 2.9 becomes 2.
        if (streak instanceof Number) {
            consecutiveAdCount = ((Number) streak).intValue();
        }
    }

    /** A full-screen ad starts showing: app-open ads stay away until it is closed. */
    public static void onAdShowStarted() {
        // Static flag on AppOpenManager that the app-open flow reads.
        AppOpenManager.isShowingAd = true;
    }

    /**
     * Runs show while this waterfall run is still active and the screen usable; otherwise the run
     * ends through onFailed. adHolder holds the ad being shown.
     */
    public final void showFullScreenAd(Activity activity, Object adHolder, java.util.concurrent.atomic.AtomicBoolean active,
            Runnable show, Runnable onFailed) {
        // Both checks are needed: a run cleared by another path must not show, and a finishing
        // activity cannot host the ad.
        if (active.get() && !AppUtils.isActivityInvalid(activity)) {
            show.run();
        } else {
            onFailed.run();
        }
    }

    /**
     * Every active run has a non-NONE step; completeWaterfall and resetWaterfall return it to
     * NONE.
     */
    public final boolean isWaterfallActive() {
        return step != AdFormat.NONE;
    }

    public final void logWaterfallState(String event) {
        // cachedVideo uses the same two-part check as showRewardedAd, so logs show the same cache
        // view that decided the flow.
        log(String.format("Waterfall[gen=%d, step=%s, active=%s, loadingVideo=%s, cachedVideo=%s] %s",
                waterfallGeneration, step, isWaterfallActive(),
                loadingVideo,
                rewardedPreloader.currentId != null && RewardedAdPreloader.isAdAvailable("reward_ad"),
                event));
    }

    public final void log(String message) {
        AnalyticsLogger.logLongMessage(tag + ": " + message);
    }

    /** Logs an ad event of one network, labelled with the network's name. */
    public final void logEvent(app.callbacks.AdProvider provider, AnalyticsEvent action, String message) {
        // Label format is the provider name, lowercased with Locale.US, then "|" and the message;
        // a provider FOO with message "loaded" gives "foo|loaded".
        analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, action,
                provider.name().toLowerCase(Locale.US) + "|" + message);
    }

    /** True while the current rewarded session runs in consecutive-ad mode with server verification. */
    public boolean useLocalFloor = false;

    /**
     * Debug trace of where a waterfall's unit list came from. It logs each raw server entry, then
     * the resolved list, start index, tier and test-mode flag; entries that are not JSON objects
     * are logged raw.
     */
    public final void logAdUnits(String label, org.json.JSONArray server, List<String> resolved, int startIndex) {
        if (server == null) {
            log(label + " server ad_units=null");
        } else {
            log(label + " server ad_units count=" + server.length());
            for (int idx = 0; idx < server.length(); idx++) {
                org.json.JSONObject item = server.optJSONObject(idx);
                if (item == null) {
                    log(label + " server[" + idx + "]=non-JSONObject entry=" + server.opt(idx));
                } else {
                    String name = item.optString("name", "");
                    String unitId = item.optString("unit_id", "");
                    log(label + " server[" + idx + "] name=" + name + " unit_id=" + unitId
                            + " raw=" + item.toString());
                }
            }
        }
        log(label + " resolved unit_ids=" + resolved
                + " startIndex=" + startIndex
                + " tier=" + UserInfo.getRoutingTier()
                + " usedServerFallback=" + false
                + " isDebug=" + AppConstants.isTestMode.booleanValue()
                + " userNumber=" + UserInfo.getInstance().getUserNumber());
    }

    /**
     * Nulls the field after removal, so calling it again is a no-op.
     */
    public final void cancelTimeout() {
        if (waterfallTimeout != null) {
            uiHandler.removeCallbacks(waterfallTimeout);
            waterfallTimeout = null;
        }
    }

    /**
     * Marks the waterfall as done and invalidates tasks that captured the old generation.
     */
    public final void completeWaterfall() {
        // Logged before the increment, so the line shows the generation that is ending.
        logWaterfallState("complete waterfall");
        // Tasks that captured the previous value now see a mismatch and stop acting for this run.
        waterfallGeneration++;
        step = AdFormat.NONE;
        // Consecutive-ad mode ends with the run; onRewardedDismissed saves its value first and may
        // restore it.
        useLocalFloor = false;
        cancelTimeout();
        // The 3 s verification timeout must not fire after the run has ended.
        if (timeoutRunnable != null) {
            uiHandler.removeCallbacks(timeoutRunnable);
        }
        timeoutRunnable = null;
    }

    /**
     * Ends a rewarded session after the full-screen ad closes. It snapshots and clears the
     * callbacks and reward flag first, completes the waterfall and prefetches again. A free-plan
     * user who earned nothing gets a "leave anyway?" dialog; otherwise the completion dialog and
     * onClosed follow.
     */
    public final void onRewardedDismissed(Activity activity) {
        boolean earned = earnedReward;
        logConsecutiveAdEvent("dismiss", "earned=" + (earned ? "1" : "0"));
        earnedReward = false;
        Runnable pendingRewarded = onRewarded;
        Runnable pendingClosed = onClosed;
        Runnable pendingFailed = onFailed;
        // Saved because completeWaterfall resets useLocalFloor before the retry decision below
        // needs it.
        boolean shouldUseLocal = useLocalFloor;
        onRewarded = null;
        onClosed = null;
        onFailed = null;
        completeWaterfall();

        // Prefetch again now that the ad has been shown.
        prefetchAllAds(activity);

        // Free-plan user closed the ad without earning a reward: offer a
        // "leave anyway?" dialog before giving up.
        if (!earned && UserInfo.getInstance().isFreePlan()
                && !AppUtils.isActivityInvalid(activity)) {
            // Restored so a "watch again" from the dialog continues in the same consecutive-ad
            // mode.
            useLocalFloor = shouldUseLocal;
            // Captured after completeWaterfall, so both dialog actions belong to the new
            // generation and can tell if another run started or ended while the dialog was open.
            int gen = waterfallGeneration;
            Runnable showAgain = new ShowAdRunnable(this, gen,
                    shouldUseLocal, activity, pendingRewarded, pendingClosed, pendingFailed);
            // Leaving ends the session through pendingClosed; pendingRewarded and pendingFailed
            // are only reached through showAgain.
            ActionDispatcher leaveAnyway = new ActionDispatcher(this, gen, pendingClosed, 21);
            Dialog dialog;
            // Checked again because building the dialog needs a live window.
            if (!AppUtils.isActivityInvalid(activity)) {
                Context dialogContext = activity;
                dialog = new Dialog(dialogContext);
                View dialogView = AdUtils.inflateDialogLayout(activity, R.layout.dialog_basic, null, dialog);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog.setCancelable(true);
                // Back press still cancels and reaches leaveAnyway through the cancel listener;
                // outside touches are ignored so the choice is explicit.
                dialog.setCanceledOnTouchOutside(false);
                AppDialogs.attachAnimatedShowListener(dialog, dialogView);
                ImageView icon = dialogView.findViewById(R.id.iv_checkmark);
                icon.setImageResource(R.drawable.caution);
                TextView title = dialogView.findViewById(R.id.dialog_check_in_title);
                title.setText(R.string.rewarded_ad_leave_title);
                TextView message = dialogView.findViewById(R.id.dialog_check_in_message);
                message.setText(R.string.rewarded_ad_leave_message);
                Button confirm = dialogView.findViewById(R.id.btn_confirm);
                confirm.setText(R.string.rewarded_ad_leave_watch_again);
                // Confirm dismisses the dialog and starts another rewarded attempt with the saved
                // callbacks.
                confirm.setOnClickListener(new MultiActionClickListener(6, dialog, showAgain));
                TextView secondary = dialogView.findViewById(R.id.tv_dismiss);
                secondary.setVisibility(View.VISIBLE);
                secondary.setText(R.string.rewarded_ad_leave_anyway);
                // The text link, the close icon and cancelling all route to leaveAnyway; the
                // trailing numbers passed differ per path.
                secondary.setOnClickListener(new DismissClickListener(dialog, leaveAnyway, 0));
                dialogView.findViewById(R.id.iv_dismiss)
                        .setOnClickListener(new DismissClickListener(dialog, leaveAnyway, 1));
                dialog.setOnCancelListener(new DialogCancelListener(leaveAnyway, 3));
                dialog.show();
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER,
                        AnalyticsEvent.view, "rewarded_leave");
            } else {
                leaveAnyway.run();
                dialog = null;
            }
            // Kept so other code can reach the open dialog; null in the else branch.
            leaveDialog = dialog;
            // pendingClosed is not run here; it runs only if the user leaves, or later through the
            // repeated attempt.
            return;
        }

        // Reward earned without a caller callback: show the completion dialog
        // so the user knows they earned points.
        if (earned && pendingRewarded == null) {
            // Earned with no caller callback: the completion dialog is the only sign of the
            // reward, so it is shown here.
            ActivityRunnable redirectTask = new ActivityRunnable(this, activity, 6);
            ActivityTask shareFallback = new ActivityTask(activity, 2);
            AppDialogs.showRewardedAdCompletedDialog(activity, redirectTask, shareFallback, null);
        }
        // Runs after the completion dialog has been requested, and also when no reward was earned
        // on a paid plan.
        if (pendingClosed != null) {
            pendingClosed.run();
        }
    }

    /**
     * Writes one consecutive-ad analytics line as n=, step=, the extra parts, optionally cache=,
     * and rid= last. The rid slot is always present and is an empty string when requestId is null
     * or empty.
     */
    public final void logConsecutiveAdEvent(String step, String... extra) {
        // Only in consecutive-ad mode with a positive streak; otherwise nothing is logged.
        if (!useLocalFloor || consecutiveAdCount <= 0) {
            return;
        }
        String rid = (requestId == null || requestId.isEmpty()) ? "" : "rid=" + requestId;
        String cache = "";
        // cache= is added only when cacheHit is known and the step is one of these six; for
        // "dismiss" it never appears.
        if (cacheHit != null && ("ready".equals(step) || "request_fail".equals(step)
                || "show".equals(step) || "show_fail".equals(step)
                || "fail".equals(step) || "abandoned".equals(step))) {
            cache = "cache=" + (cacheHit ? "hit" : "miss");
        }
        // One slot for rid plus one for cache when present. Example: step "fail", extra
        // {"reason=no_fill"}, cacheHit false, requestId "abc" gives 2+1+2 = 5 parts: n=2,
        // step=fail, reason=no_fill, cache=miss, rid=abc.
        int optionalCount = (cache.isEmpty() ? 0 : 1) + 1;
        String[] parts = new String[2 + extra.length + optionalCount];
        parts[0] = "n=" + consecutiveAdCount;
        parts[1] = "step=" + step;
        System.arraycopy(extra, 0, parts, 2, extra.length);
        int index = 2 + extra.length;
        if (!cache.isEmpty()) {
            parts[index++] = cache;
        }
        parts[index] = rid;
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.userAction,
                AnalyticsLogger.joinKeyParts("consecutive_ad", parts));
    }

    /**
     * Reuses the dialog if it is already showing. It is rebuilt only when none exists or it was
     * created for another activity, and the old one is dismissed first.
     */
    public final void showConnectingDialog(Activity activity) {
        if (connectingDialog == null || !connectingDialog.isShowing()) {
            if (connectingDialog == null || connectingDialog.getContext() != activity) {
                ContactLookup.dismissSafely(connectingDialog);
                connectingDialog = new LoadingLogoDialog(activity);
                connectingDialog.setMessage(activity.getString(R.string.server_connecting));
                connectingDialog.setIndeterminate(false);
                connectingDialog.setCancelable(false);
            }
            // The dialog object may be created for a finishing activity, but it is only shown on a
            // valid one.
            if (!AppUtils.isActivityInvalid(activity)) {
                AppDialogs.showStyledDialog(connectingDialog);
            }
        }
    }

    /**
     * Entry point for a user-started rewarded ad. It checks readiness, activity and that no run is
     * active. With a cached ad under the caps, the intro dialog comes first; otherwise the
     * waterfall starts directly.
     */
    public final void showRewardedAd(Activity activity, Runnable onReward, CheckInCloseTask onDismiss, Runnable onFailed) {
        // Not ready: onFailed wins over onDismiss, and onReward never runs.
        if (!ready) {
            log("showRewardedAds ignored: CreditsProvider is not ready");
            if (onFailed != null) {
                onFailed.run();
            } else if (onDismiss != null) {
                onDismiss.run();
            }
            return;
        }
        // An invalid activity or an already running waterfall returns without running any
        // callback.
        if (AppUtils.isActivityInvalid(activity)) {
            log("showRewardedAds ignored: activity inactive");
            return;
        }
        if (isWaterfallActive()) {
            logWaterfallState("showRewardedAds ignored: waterfall already in progress");
            return;
        }
        // A cached rewarded ad gets the intro dialog first.
        if (rewardedPreloader.currentId == null
                || !RewardedAdPreloader.isAdAvailable("reward_ad")
                || isCapReached()) {
            // No cached ad or caps reached: starts the waterfall directly, outside consecutive-ad
            // mode and with no intro dialog.
            showRewardedFlow(activity, false, onReward, onDismiss, onFailed);
            return;
        }
        // Accepting continues into the rewarded flow; declining runs only onDismiss.
        RewardedIntroAcceptTask onAccepted = new RewardedIntroAcceptTask(this, activity, onReward, onDismiss, onFailed);
        TaskRunnable onDeclined = new TaskRunnable(onDismiss, 8);
        AppDialogs.showRewardedAdIntroDialog(activity, onAccepted, onDeclined);
    }

    /**
     * Starts a rewarded waterfall run. It re-checks the guards (the intro dialog may have taken
     * time), stores the callbacks and session state, then posts a WaterfallTask tagged with the
     * current generation to the main thread.
     */
    public final void showRewardedFlow(Activity activity, boolean useLocalFloor, Runnable onReward,
                                       Runnable onDismiss, Runnable onFail) {
        if (!ready) {
            if (onFail != null) {
                onFail.run();
            } else if (onDismiss != null) {
                onDismiss.run();
            }
            return;
        }
        if (AppUtils.isActivityInvalid(activity)) {
            log("showRewardedAds ignored: activity inactive after intro dialog");
            return;
        }
        if (isWaterfallActive()) {
            logWaterfallState("showRewardedAds ignored: waterfall already in progress");
            return;
        }
        log("showRewardedAds requested (hasOnRewarded=" + (onReward != null)
                + ", hasOnClosed=" + (onDismiss != null)
                + ", hasOnFailed=" + (onFail != null) + ")");
        // Stored on the instance because the ad callbacks and the dismiss or fail handlers read
        // them later, possibly from other tasks.
        this.onRewarded = onReward;
        this.onClosed = onDismiss;
        this.onFailed = onFail;
        this.useLocalFloor = useLocalFloor;
        // A normal session starts a fresh streak. A consecutive-ad session keeps requestTag and
        // consecutiveAdCount and clears only the per-request ID and cache state.
        if (!useLocalFloor) {
            requestTag = null;
            consecutiveAdCount = 0;
            requestId = null;
            cacheHit = null;
        } else {
            requestId = null;
            cacheHit = null;
        }
        earnedReward = false;
        // Fixed for the session, so a tier change mid-run does not change the value used.
        rewardValue = rewardForTier();
        AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.ShowGoogleRewardedAds);
        Handler handler = new Handler(Looper.getMainLooper());
        int gen = waterfallGeneration;
        // Posting rather than running inline lets the caller return first; the captured gen lets
        // the task drop out if completeWaterfall runs before it does.
        handler.post(new WaterfallTask(this, gen, activity, useLocalFloor));
    }

    /**
     * Moves the run to the rewarded-interstitial step. It shows the connecting dialog and posts a
     * RewardedShowTask with step, success and failure callbacks bound to this activity.
     */
    public final void startRewardedInterstitialStep(Activity activity) {
        cancelTimeout();
        step = AdFormat.INTERSTITIAL;
        logWaterfallState("entering rewarded interstitial step");
        showConnectingDialog(activity);
        AdTask onStep = new AdTask(this, 3);
        ActivityRunnable onSuccess = new ActivityRunnable(this, activity, 4);
        ActivityRunnable onFailed = new ActivityRunnable(this, activity, 5);
        // The activity died while the step was being prepared: the run ends via completeWaterfall,
        // so the step set above does not stay active.
        if (AppUtils.isActivityInvalid(activity)) {
            completeWaterfall();
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        int gen = waterfallGeneration;
        // gen lets the posted task ignore itself if the run ends before it executes.
        handler.post(new RewardedShowTask(gen, activity, onStep, onFailed, onSuccess, this));
    }

    /**
     * The count is read, stored as count + 1 and then tested. Calls with counts 0, 1 and 2 show
     * the guide; from the fourth call on, onContinue runs directly.
     */
    public static void showSurveyGuide(TrackableActivity activity, Runnable onContinue) {
        int count = AppleAuthManager.getPrefsInstance().getInt2("survey_guide_count");
        AppleAuthManager.getPrefsInstance().putInt2(count + 1, "survey_guide_count");
        if (count >= 3) {
            onContinue.run();
            return;
        }
        String title = activity.getString(R.string.survey_guide_title_1);
        String message = activity.getString(R.string.survey_guide_content_1);
        String buttonText = activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok);
        // onContinue is wrapped with a fresh AtomicBoolean before it is given to the dialog's
        // button.
        Runnable action = new DispatchTask(16, new java.util.concurrent.atomic.AtomicBoolean(false), onContinue);
        AppDialogs.showAlertDialog(activity, title, message, buttonText, action);
    }

    /**
     * Offerwall with content ready: shown now. Otherwise a not-loaded dialog appears, and its
     * secondary button runs the retry action.
     */
    public final void showOfferwall(Activity activity) {
        if (tapjoyPlacement != null && tapjoyPlacement.isContentReady()) {
            tapjoyPlacement.showContent();
        } else {
            Runnable retryRunnable = new ActivityRunnable(this, activity, 1);
            String title = activity.getString(R.string.mission_not_loaded_title);
            String content = activity.getString(R.string.mission_not_loaded_content);
            String confirm = activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok);
            String secondary = activity.getString(R.string.try_again);
            AppDialogs.showTwoButtonDialog(activity, title, content, confirm, secondary, null, retryRunnable);
        }
    }

    /**
     * Lets the user pick between the two survey walls; the handler gets both labels so it can tell
     * which item was tapped.
     */
    public final void showOfferwallChooser(TrackableActivity activity) {
        if (!ready) return;
        String trStr = activity.getString(R.string.tap_research);
        String pollStr = activity.getString(R.string.poll_fish);
        final CharSequence[] options = {trStr, pollStr};
        AlertDialog.Builder builder = AppDialogs.createCenteredMessageDialog(activity,
                activity.getString(R.string.offerwall_choose_options));
        DialogClickHandler listener = new DialogClickHandler(this, options, trStr, activity, pollStr);
        builder.setItems(options, listener);
        builder.show();
    }

    /**
     * Survey setup: prefetches ads, initialises Pollfish with this device's ID in reward and
     * offerwall mode, then starts a TapResearch placement.
     */
    public final void initOfferwalls(TrackableActivity activity) {
        if (!ready) return;
        prefetchAllAds(activity);
        Context context = AppContextHolder.getInstance().getContext();
        Params params = new Params.Builder(context.getString(R.string.pollfish_key))
                .requestUUID(UserInfo.getInstance().getDeviceId())
                .releaseMode(true)
                .pollfishSurveyNotAvailableListener(new SurveyUnavailableListener())
                .pollfishUserNotEligibleListener(new UserNotEligibleListener())
                .rewardMode(true)
                .offerwallMode(true)
                .build();
        Pollfish.initWith(activity, params);
        TapResearch.getInstance().initPlacement(
                context.getString(R.string.tap_research_earn_credits_placement_id),
                new PlacementCallback(this, 28));
    }

    /**
     * Same counting as showSurveyGuide: the guide shows on the first three calls, then the
     * offerwall opens directly. Which of the two guide texts appears is random, with even odds.
     */
    public final void showTapjoyGuide(Activity activity) {
        // Nothing to show until the ad SDKs are initialised.
        if (!ready) return;
        int count = AppleAuthManager.getPrefsInstance().getInt2("tapjoy_guide_count");
        AppleAuthManager.getPrefsInstance().putInt2(count + 1, "tapjoy_guide_count");
        if (count >= 3) {
            showOfferwall(activity);
            return;
        }
        String title = activity.getString(R.string.tapjoy_guide_title);
        String content = activity.getString(Math.random() < 0.5
                ? R.string.tapjoy_guide_content_1
                : R.string.tapjoy_guide_content_2);
        String confirm = activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok);
        Runnable action = new ActivityRunnable(this, activity, 7);
        AppDialogs.showAlertDialog(activity, title, content, confirm, action);
    }

    // -----------------------------------------------------------------------
    // Native Ad
    // -----------------------------------------------------------------------

    public final void loadNativeAd(TrackableActivity activity, ViewGroup listViewHeader,
                                   int index, AdWaterfall session) {
        // Native loads need the SDKs ready, a usable activity and a working WebView.
        if (!ready || AppUtils.isActivityInvalid(activity) || !areAdsEnabled()) {
            return;
        }
        String unitId;
        String source;
        if (AppConstants.isTestMode) {
            unitId = "ca-app-pub-3940256099942544/3986624511";
            source = "debug";
        } else {
            String[] units = activity.getResources().getStringArray(R.array.ad_unit_id_native_advanced);
            // An index past the array ends the session as exhausted; with 3 units, index 3 stops
            // the chain.
            if (index < 0 || index >= units.length) {
                session.finishExhausted();
                return;
            }
            unitId = units[index];
            source = "local";
        }
        // The attempt number and source go to both listeners, so results are attributed to this
        // exact request.
        int attempt = session.nextAttempt(source);
        AdLoader adLoader = new AdLoader.Builder(activity, unitId)
                .forNativeAd(new NativeAdLoader(this, activity, listViewHeader, session, attempt, source, unitId))
                .withAdListener(new NativeAdListener(this, session, attempt, source, activity, listViewHeader, index, unitId))
                .build();
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
    }

    /**
     * Shows the cached interstitial and returns true. It returns false without side effects when
     * there is no cached ad, the activity is unusable or the app is in the background.
     */
    public final boolean showInterstitial(Activity activity, Runnable onDismiss, Runnable onFailure) {
        if (interstitialAd == null || AppUtils.isActivityInvalid(activity)) {
            return false;
        }
        if (!MyApplication.inForeground) {
            analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.userAction,
                    "interstitial_skip|surface=show|reason=app_backgrounded");
            return false;
        }
        // Taken into a local and the fields cleared before show, so this ad is never shown twice
        // and a new prefetch may start.
        InterstitialAd ad = interstitialAd;
        String unitId = currentInterstitialUnitId != null ? currentInterstitialUnitId : AppConstants.getAdUnitId();
        interstitialAd = null;
        currentInterstitialUnitId = null;

        // Count toward hourly/daily caps when the ad actually appears.
        incrementRewardedCounters();

        ad.setFullScreenContentCallback(new InterstitialShowCallback(this, activity, onDismiss, onFailure, unitId));

        // Set before show so the cooldown checks see an interstitial in progress at once.
        interstitialDisplayed = true;
        ad.show(activity);
        return true;
    }

    /**
     * Shows an interstitial now if one is cached. Otherwise it opens a loading dialog and loads
     * one, showing it on load, and in all paths ends with onDone. When the user is not eligible or
     * a lazy load is already running, onDone runs at once.
     */
    public final void showLazyInterstitial(Activity activity, Runnable onDone) {
        if (canShowInterstitial(activity) && !interstitialLoading) {
            AtomicBoolean finished = new AtomicBoolean();
            // The same finish object is passed to every exit path (dismiss, show failure, dialog
            // cancel, load result), all sharing one AtomicBoolean.
            SwitchRunnable finish = new SwitchRunnable(16, finished, onDone);
            if (showInterstitial(activity, finish, finish)) {
                return;
            }
            // A null dialog means none could be shown, so the flow finishes at once instead of
            // loading with no UI.
            Dialog dialog = AppDialogs.showLoadingDialog(activity, activity.getString(R.string.preparing_ad_title),
                    activity.getString(R.string.preparing_ad_message), finish);
            if (dialog == null) {
                finish.run();
                return;
            }
            // Ties the dialog to the activity lifecycle. The observer is removed again when the
            // dialog is dismissed, so it does not outlive the dialog.
            DialogLifecycleObserver observer = new DialogLifecycleObserver(2, dialog, finish);
            if (activity instanceof LifecycleOwner) {
                LifecycleOwner owner = (LifecycleOwner) activity;
                owner.getLifecycle().addObserver(observer);
                dialog.setOnDismissListener(new DialogDismissListener2(5, owner, observer));
            }
            InterstitialReadyTask onLoaded = new InterstitialReadyTask(this, dialog, activity, finish, false);
            SwitchRunnable onNoAd = new SwitchRunnable(17, dialog, finish);
            // Makes sure the constants are loaded before the ads check and the unit ID lookup
            // below.
            AppConstants.ensureLoaded();
            // Ads disabled: clears the loading flag and closes the dialog through the no-ad path.
            if (!areAdsEnabled()) {
                interstitialLoading = false;
                onNoAd.run();
                return;
            }
            if (interstitialLoading) {
                analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER,
                        AnalyticsEvent.loadGoogleInterstitialAds, "ad already loading");
                return;
            }
            // Set before the async load, so a second call meanwhile stops at the entry check.
            interstitialLoading = true;
            String unitId = AppConstants.getAdUnitId();
            AtomicBoolean failed = new AtomicBoolean(false);
            SwitchRunnable onFailure = new SwitchRunnable(18, failed, onNoAd);
            com.google.ads.mediation.d_2 failureHandler = new com.google.ads.mediation.d_2(onFailure, unitId);
            // On load, onLoaded shows the ad from the dialog; on failure, the failed flag path
            // leads to onNoAd.
            InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(),
                    new LazyInterstitialLoadCallback(unitId, failureHandler, onLoaded));
            return;
        }
        // Not eligible or a lazy load already running: nothing is shown and the caller continues
        // at once.
        onDone.run();
    }

    /**
     * Builds the unit list for the rewarded-interstitial step and starts its waterfall. Test users
     * and test mode get a single test unit and no local floor; otherwise the server units start at
     * a tier-based index, with the local graded array behind them.
     */
    public static void startRewardedInterstitialFlow(AdWaterfallManager manager, Activity activity,
                                                     org.json.JSONArray serverAdUnits,
                                                     AdTask onStep, ActivityRunnable onSuccess,
                                                     ActivityRunnable onFailed) {
        AdWaterfall session = new AdWaterfall(
                AnalyticsComponent.CREDITS_PROVIDER,
                "rewarded_interstitial",
                "rewarded_interstitial");
        List<String> testUsers = AppConstants.getTestContacts();
        // Test contacts use the test unit even in release builds.
        if (testUsers.contains(UserInfo.getInstance().getUserNumber()) || AppConstants.isTestMode) {
            ArrayList<String> attemptedUnitIds = new ArrayList<>();
            attemptedUnitIds.add("ca-app-pub-3940256099942544/5354046379");
            manager.log("startLoadingRewardedInterstitialFlow using Google test ad unit (beta/debug gate)");
            manager.logAdUnits("rewarded_interstitial", serverAdUnits, attemptedUnitIds, 0);
            manager.loadRewardedInterstitialWaterfall(activity, attemptedUnitIds, new ArrayList<>(), 0, false, onStep, onSuccess, onFailed, session);
            return;
        }
        // Server entries filtered by name for this ad format, in server order.
        ArrayList<String> sorted = parseAdUnitIds(2, serverAdUnits);
        ArrayList<String> local = new ArrayList<>(Arrays.asList(
                activity.getResources().getStringArray(R.array.ad_unit_id_rewarded_interstitial_graded)));
        // The locally graded list is the floor used once the server
        // waterfall is exhausted.
        int startIndex = 0;
        // Tier offset applies only when the server sent more than two units. Example: 4 units,
        // tier 2 starts at index 1; tier 5 hits the default and starts at 2.
        if (sorted.size() > 2 && !AppConstants.isTestMode) {
            switch (UserInfo.getRoutingTier()) {
                case 1: startIndex = 0; break;
                case 2: startIndex = 1; break;
                default: startIndex = 2; break;
            }
        }
        // Keeps the start index inside the list; for an empty list it stays 0.
        if (startIndex >= sorted.size()) {
            startIndex = Math.max(0, sorted.size() - 1);
        }
        manager.logAdUnits("rewarded_interstitial", serverAdUnits, sorted, startIndex);
        manager.log("rewarded_interstitial local floor ad_units=" + local);
        // No server units: the run starts directly on the local floor with usedLocalFloor true.
        // Excluding an empty list keeps every local ID.
        if (sorted.isEmpty()) {
            manager.log("rewarded_interstitial no server ad_units, starting local floor waterfall");
            manager.loadRewardedInterstitialWaterfall(activity, sorted, excludeIds(local, sorted), 0,
                    true, onStep, onSuccess, onFailed, session);
        } else {
            manager.loadRewardedInterstitialWaterfall(activity, sorted, local, startIndex,
                    false, onStep, onSuccess, onFailed, session);
        }
    }

    /**
     * Builds the interstitial prefetch waterfall from the server list with the local array as
     * floor. An invalid activity clears the pending flag and runs fallbackCallback, so a waiting
     * preparing dialog is not left hanging.
     */
    public static void prefetchInterstitial(AdWaterfallManager manager, Activity activity, org.json.JSONArray serverAdUnits) {
        if (AppUtils.isActivityInvalid(activity)) {
            manager.interstitialPending = false;
            if (manager.fallbackCallback != null) {
                manager.fallbackCallback.run();
            }
            return;
        }
        AdWaterfall session = new AdWaterfall(
                AnalyticsComponent.CREDITS_PROVIDER,
                "interstitial",
                "interstitial_prefetch");
        // Same name filter as the rewarded path with another format code; server order is kept.
        ArrayList<String> sorted = parseAdUnitIds(3, serverAdUnits);
        ArrayList<String> local = new ArrayList<>(Arrays.asList(
                activity.getResources().getStringArray(R.array.ad_unit_id_interstitial)));
        manager.log("prefetchGoogleInterstitialAd server ad_units=" + sorted
                + " local floor ad_units=" + local);
        if (sorted.isEmpty()) {
            manager.log("prefetchGoogleInterstitialAd no server ad_units, starting local floor waterfall");
            manager.loadInterstitialWaterfall(activity, sorted, excludeIds(local, sorted), 0, true, session);
        } else {
            manager.loadInterstitialWaterfall(activity, sorted, local, 0, false, session);
        }
    }

    /**
     * Keeps source order and duplicates, dropping any ID found in exclude. Example: source [a, b,
     * c], exclude [b] gives [a, c].
     */
    public static ArrayList<String> excludeIds(ArrayList<String> source, ArrayList<String> exclude) {
        ArrayList<String> result = new ArrayList<>();
        for (String id : source) {
            if (!exclude.contains(id)) {
                result.add(id);
            }
        }
        return result;
    }

    /**
     * Searches direct children only; an AdView nested deeper is not found.
     */
    public static AdView findAdView(ViewGroup parent) {
        if (parent == null) {
            return null;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            android.view.View child = parent.getChildAt(i);
            if (child instanceof AdView) {
                return (AdView) child;
            }
        }
        return null;
    }

    /**
     * Registers the provided Runnable to be executed as soon as MobileAds is ready.
     * If it is already ready, the Runnable is posted to the main Handler immediately.
     * If MobileAds is unavailable, the Runnable is skipped. Otherwise it is enqueued.
     */
    public static void runWhenMobileAdsReady(Runnable runnable) {
        // Fast path without the lock. The flag is tested again inside the lock, so a runnable
        // queued just as Mobile Ads turns ready is posted instead of left in the list.
        if (mobileAdsReady) {
            mainHandler.post(runnable);
            return;
        }
        synchronized (pendingReadyRunnables) {
            if (mobileAdsReady) {
                mainHandler.post(runnable);
            } else if (mobileAdsUnavailable) {
                AnalyticsLogger.logLongMessage("CreditsProvider.runWhenMobileAdsReady: MobileAds unavailable, skip runnable");
            } else {
                pendingReadyRunnables.add(runnable);
            }
        }
    }

    /**
     * Runs the instance's AdTask(0) on the main thread: inline when already there, otherwise
     * posted to uiHandler. Does nothing when no instance exists.
     */
    public static void runOnMainThreadIfReady() {
        AdWaterfallManager provider = instance;
        if (provider == null) {
            return;
        }
        AdTask runnable = new AdTask(provider, 0);
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            runnable.run();
        } else {
            provider.uiHandler.post(runnable);
        }
    }

    /**
     * Creates the instance with the no-arg constructor, whose ready flag stays false until initAds
     * runs on it.
     */
    public static AdWaterfallManager getInstance() {
        if (instance == null) {
            instance = new AdWaterfallManager();
        }
        return instance;
    }

    /**
     * Leaves SDK setup to a later initAds call; ready stays false until then.
     */
    public AdWaterfallManager() {
        ready = false;
    }

    /**
     * Sets up the ad SDKs right away; ready becomes true at the end of initAds.
     */
    public AdWaterfallManager(Application application) {
        initAds(application);
    }

    /**
     * True when a rewarded ad may be prefetched: activity active, app in the
     * foreground, free plan, logged in, no active call and consent resolved.
     */
    public static boolean canShowAds(Activity activity) {
        // All six conditions must hold; an empty user token counts as logged out.
        UserInfo user = UserInfo.getInstance();
        return !AppUtils.isActivityInvalid(activity)
                && MyApplication.inForeground
                && user.isFreePlan()
                && !UserInfo.getUserToken().isEmpty()
                && !PhoneCallManager2.isCallActive()
                && ChannelNameFormatter.isConsentResolved(activity);
    }

    /**
     * Decides whether a preparing dialog plus prefetch is worth it. Format 2 uses the
     * back-navigation rules (free plan, nothing showing, 60 s since the last back-nav ad); other
     * formats use getSkipReason. Either way the caps, foreground state and a GOOGLE or OPTIMIZED
     * provider are also required.
     */
    public final boolean shouldPrefetch(Activity activity, int showOnLoadFormat) {
        boolean appropriate;
        if (showOnLoadFormat == 2) {
            if (AppUtils.isActivityInvalid(activity)) {
                appropriate = false;
            } else {
                AppConstants.ensureLoaded();
                if (!UserInfo.getInstance().isFreePlan() || interstitialDisplayed) {
                    appropriate = false;
                } else {
                    long lastBackNavAdTime = AppleAuthManager.getPrefsInstance().getLong2("last_back_nav_ad_time");
                    // 60000 ms spacing; with no stored time (0) the gap is always large enough.
                    appropriate = System.currentTimeMillis() - lastBackNavAdTime >= 60000L;
                }
            }
        } else {
            appropriate = getSkipReason(activity) == null;
        }
        UserInfo user = UserInfo.getInstance();
        // Maps the provider config onto SignupSource by constant name; Enum.valueOf throws
        // IllegalArgumentException if no constant has that name.
        SignupSource ads = SignupSource.valueOf(UserInfo.getAdsProviderConfig().name());
        return appropriate
                && !isCapReached()
                && MyApplication.inForeground
                && (ads == SignupSource.GOOGLE || ads == SignupSource.OPTIMIZED);
    }

    /** Drops watch_ads unless a rewarded ad is cached and the cap isn't reached. */
    public final List<String> filterWatchAds(List<String> actions) {
        // A null list becomes a new empty list; an empty list is returned as is.
        if (actions == null || actions.isEmpty()) {
            return actions != null ? actions : new ArrayList<String>();
        }
        boolean available = rewardedPreloader.currentId != null
                && RewardedAdPreloader.isAdAvailable("reward_ad");
        // A cached ad under the caps keeps the list unchanged, including any duplicate "watch_ads"
        // entries.
        if (available && !isCapReached()) {
            return actions;
        }
        ArrayList<String> filtered = new ArrayList<>();
        for (String action : actions) {
            if (!"watch_ads".equals(action)) {
                filtered.add(action);
            }
        }
        return filtered;
    }

    /** Sort rank of a suggested action; free points first, then purchase, then upgrade. */
    public static int actionPriority(String action) {
        // Both free-point actions share rank 0; unknown actions sort last with rank 3.
        if ("watch_ads".equals(action) || "earn_free_points".equals(action)) {
            return 0;
        }
        if ("purchase_points".equals(action)) {
            return 1;
        }
        if ("upgrade".equals(action)) {
            return 2;
        }
        return 3;
    }

    public static double rewardForTier() {
        int tier = UserInfo.getRoutingTier();
        // The tier is 1-based into adRewardByTier. Out-of-range tiers give 0, and negative values
        // are clamped to 0. Example: tier 2 reads adRewardByTier[1].
        double reward = tier >= 1 && tier <= AppConstants.adRewardByTier.length
                ? AppConstants.adRewardByTier[tier - 1]
                : 0.0;
        return Math.max(0.0, reward);
    }

    /**
     * Builds a two-line label: the action text, then the "earn up to" line at 72% size,
     * semi-transparent white and normal weight, with the button fixed at 56 dp tall. The reward
     * uses "0.##" with US symbols: 2.0 shows "2", 1.5 shows "1.5".
     */
    public static void styleWatchAdsButton(Button button) {
        Context context = button.getContext();
        String action = context.getString(R.string.watch_ads);
        String template = context.getString(R.string.earn_up_to_1_point,
                new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(rewardForTier()));
        SpannableString text = new SpannableString(action + "\n" + template);
        // +1 skips the newline, so the spans cover only the second line.
        int secondLineStart = action.length() + 1;
        int secondLineEnd = text.length();
        text.setSpan(new RelativeSizeSpan(0.72f), secondLineStart, secondLineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(0xE6FFFFFF), secondLineStart, secondLineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.NORMAL), secondLineStart, secondLineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        button.setText(text);
        button.setSingleLine(false);
        button.setMaxLines(2);
        button.setLineSpacing(0f, 0.95f);
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        if (layoutParams != null) {
            float density = button.getResources().getDisplayMetrics().density;
            // Height in dp converted to px; at density 2.75, 56 dp becomes 154 px.
            layoutParams.height = Math.round(density * 56.0f);
            button.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only the first "watch_ads" entry (trimmed, any case) counts. Its ads_needed must exceed
     * AppConstants.watchAdsThreshold, and a missing ads_info or key reads as -1, so it fails any
     * threshold of -1 or more.
     */
    public static ArrayList<String> buildSuggestedActions(JSONObject rootData, List<String> suggestedActions) {
        boolean showWatchAds = false;
        if (rootData != null) {
            JSONArray suggested = rootData.optJSONArray("suggested_actions");
            if (suggested != null) {
                for (int i = 0; i < suggested.length(); i++) {
                    if ("watch_ads".equalsIgnoreCase(suggested.optString(i, "").trim())) {
                        JSONObject adsInfo = rootData.optJSONObject("ads_info");
                        int adsNeeded = adsInfo != null ? adsInfo.optInt("ads_needed", -1) : -1;
                        showWatchAds = adsNeeded > AppConstants.watchAdsThreshold;
                        break;
                    }
                }
            }
        }
        return orderActions(suggestedActions, showWatchAds);
    }

    /**
     * Without insertion, a sorted copy is returned and the caller's list is left untouched.
     */
    public static ArrayList<String> orderActions(List<String> suggestedActions, boolean insertWatchAds) {
        if (!insertWatchAds) {
            ArrayList<String> copy = new ArrayList<>(suggestedActions);
            Collections.sort(copy, new ActionPriorityComparator(9));
            return copy;
        }

        // With insertion, the first "watch_ads" becomes one "earn_free_points", later duplicates
        // are dropped and "complete_task" is removed.
        ArrayList<String> ordered = new ArrayList<>(suggestedActions.size() + 1);
        boolean watchAdsAdded = false;
        for (String action : suggestedActions) {
            if ("watch_ads".equals(action)) {
                if (!watchAdsAdded) {
                    ordered.add("earn_free_points");
                    watchAdsAdded = true;
                }
            } else if ("complete_task".equals(action)) {
                continue;
            } else {
                ordered.add(action);
            }
        }
        // Example: [upgrade, complete_task] becomes [earn_free_points, upgrade] before sorting.
        if (!watchAdsAdded) {
            // No watch_ads entry: still offer the free points action.
            ordered.add(0, "earn_free_points");
        }
        Collections.sort(ordered, new ActionPriorityComparator(9));
        return ordered;
    }

    /**
     * Ends the rewarded-interstitial step with no ad: it stops the timeout, closes the session and
     * always runs onFailed. The connecting dialog is dismissed here only when no waterfall step is
     * still active.
     */
    public final void finishRewardedInterstitial(ActivityRunnable onSuccess, ActivityRunnable onFailed,
                                                 AdWaterfall session) {
        cancelTimeout();
        session.finishExhausted();
        logWaterfallState("rewarded interstitial step exhausted");
        if (isWaterfallActive()) {
            onFailed.run();
            return;
        }
        ContactLookup.dismissSafely(connectingDialog);
        onFailed.run();
    }

    /**
     * Free or trial plan with a user token, plus a usable foreground activity and no interstitial
     * showing. This is looser than getSkipReason, which requires the free plan.
     */
    public final boolean canShowInterstitial(Activity activity) {
        UserInfo user = UserInfo.getInstance();
        if (user.isFreeOrTrialPlan() && !UserInfo.getUserToken().isEmpty()) {
            AppConstants.ensureLoaded();
            return !AppUtils.isActivityInvalid(activity)
                    && MyApplication.inForeground
                    && !interstitialDisplayed;
        }
        return false;
    }

    /**
     * Returns null when an interstitial may show, else the first reason found, in this order:
     * activity_inactive, paid_plan, logged_out, no_qualifying_experience, cooldown.
     */
    public final String getSkipReason(Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) {
            return "activity_inactive";
        }
        AppConstants.ensureLoaded();
        UserInfo user = UserInfo.getInstance();
        if (!user.isFreePlan()) {
            return "paid_plan";
        }
        if (UserInfo.getUserToken().isEmpty()) {
            return "logged_out";
        }
        // An experience whose recorded source is "sms_received" does not count. It is cleared,
        // then rebuilt from the legacy markers: a pending interstitial slot or any earlier
        // back-nav ad time.
        boolean hasExperience = AppleAuthManager.getPrefsInstance().getBoolean2("has_qualifying_successful_experience");
        if (!hasExperience || "sms_received".equals(AppleAuthManager.getPrefsInstance().getObject(
                "qualifying_successful_experience_source", String.class, ""))) {
            if (hasExperience) {
                // An SMS-received experience does not qualify; clear it and re-check the legacy markers.
                AppleAuthManager.getPrefsInstance().putBoolean2("has_qualifying_successful_experience", Boolean.FALSE);
                AppleAuthManager.getPrefsInstance().putString2("qualifying_successful_experience_source", "");
            }
            // A pending slot counts as a qualifying experience and is stored with source
            // "migrated_pending_slot".
            if (AppleAuthManager.getPrefsInstance().getBoolean2("pending_interstitial_slot")) {
                AppleAuthManager.getPrefsInstance().putBoolean2("has_qualifying_successful_experience", Boolean.TRUE);
                AppleAuthManager.getPrefsInstance().putString2("qualifying_successful_experience_source", "migrated_pending_slot");
            } else {
                // No earlier back-nav ad either: nothing qualifies, so the interstitial is
                // skipped.
                if (AppleAuthManager.getPrefsInstance().getLong2("last_back_nav_ad_time") <= 0L) {
                    return "no_qualifying_experience";
                }
                AppleAuthManager.getPrefsInstance().putBoolean2("has_qualifying_successful_experience", Boolean.TRUE);
                AppleAuthManager.getPrefsInstance().putString2("qualifying_successful_experience_source", "migrated_prior_interstitial");
            }
        }
        // Shown only if no interstitial is on screen and at least 60 s have passed since the last
        // one; otherwise "cooldown".
        if (!interstitialDisplayed) {
            long previousInterstitialTime = AppleAuthManager.getPrefsInstance().getLong2("last_back_nav_ad_time");
            if (System.currentTimeMillis() - previousInterstitialTime >= 60000L) {
                return null;
            }
        }
        return "cooldown";
    }

    /**
     * Loads one interstitial unit at the given index. The callback gets the full lists and index
     * so it can move on to the next unit. Once the server list is exhausted it switches once to
     * the local floor minus server IDs, then reports no fill.
     */
    public final void loadInterstitialWaterfall(Activity activity, ArrayList<String> serverUnits,
                                                ArrayList<String> sorted, int index, boolean usedLocalFloor,
                                                AdWaterfall session) {
        // Ends the whole prefetch, not just this step, so a waiting preparing dialog moves on
        // through fallbackCallback.
        if (AppUtils.isActivityInvalid(activity) || !areAdsEnabled()) {
            interstitialPending = false;
            session.finishExhausted();
            if (fallbackCallback != null) {
                fallbackCallback.run();
            }
            return;
        }
        // usedLocalFloor picks which list `index` walks; the other list is kept only for the
        // exclusion below.
        List<String> units = usedLocalFloor ? sorted : serverUnits;
        String source = usedLocalFloor ? "local" : "server";
        if (units.isEmpty() || index >= units.size()) {
            if (!usedLocalFloor) {
                // Example: server [a, b] exhausted, local [b, c] gives fallback [c], loaded from
                // index 0 with usedLocalFloor true.
                ArrayList<String> localFallback = excludeIds(sorted, serverUnits);
                if (!localFallback.isEmpty()) {
                    log("prefetchGoogleInterstitialAd server ad_units exhausted, trying local floor waterfall: " + localFallback);
                    loadInterstitialWaterfall(activity, serverUnits, localFallback, 0, true, session);
                    return;
                }
            }
            // Both lists exhausted, or the local floor adds nothing new.
            onInterstitialNoFill(session);
            return;
        }
        String unitId = units.get(index);
        log("prefetchGoogleInterstitialAd loading index " + index
                + (usedLocalFloor ? " (local floor)" : " (server)") + ": " + unitId);
        int attempt = session.nextAttempt(source);
        // The callback receives both lists, the index and the floor flag so it can continue the
        // waterfall from where this load left off.
        InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(),
                new InterstitialPrefetchCallback(this, activity, unitId, session, attempt,
                        source, index, usedLocalFloor, sorted, serverUnits));
    }

    /**
     * Ends the prefetch with no ad, records the no-fill and schedules one retry after the backoff
     * window; a retry already pending is replaced. fallbackCallback runs last.
     */
    public final void onInterstitialNoFill(AdWaterfall session) {
        interstitialPending = false;
        session.finishExhausted();
        AdNoFillBackoff backoff = interstitialBackoff;
        // The no-fill is recorded before the delay is read, so backoffUntil already reflects this
        // failure.
        backoff.recordNoFill();
        Handler handler = backoff.handler;
        AdTask retry = new AdTask(this, 2);
        Runnable pendingRetry = backoff.retryTask;
        // At most one retry is pending at a time.
        if (pendingRetry != null) {
            handler.removeCallbacks(pendingRetry);
            backoff.retryTask = null;
        }
        // Schedule a retry once the backoff window ends, unless the backoff is at its ceiling.
        long delay = Math.max(0L, backoff.backoffUntil - SystemClock.elapsedRealtime());
        // With backoffUntil 40 s ahead the retry is posted in 40 s. A delay of 64000 ms or more
        // counts as the ceiling, so no retry is scheduled and only the next explicit prefetch can
        // load again.
        if (delay >= 64000L) {
            AnalyticsLogger.logLongMessage("AdNoFillBackoff[" + backoff.name + "]: backoff at ceiling after "
                    + backoff.failCount + " no fills, no further retry scheduled");
        } else {
            backoff.retryTask = new DispatchTask(12, backoff, retry);
            handler.postDelayed(backoff.retryTask, delay);
        }
        if (fallbackCallback != null) {
            fallbackCallback.run();
        }
    }

    /**
     * Same walk as loadInterstitialWaterfall for rewarded-interstitial units. The load callback
     * gets the generation, so a result arriving after the run ended can be ignored; exhaustion
     * ends through finishRewardedInterstitial.
     */
    public final void loadRewardedInterstitialWaterfall(Activity activity, ArrayList<String> serverUnits,
                                                        ArrayList<String> sorted, int index, boolean usedLocalFloor,
                                                        AdTask onStep, ActivityRunnable onSuccess,
                                                        ActivityRunnable onFailed, AdWaterfall session) {
        if (!areAdsEnabled()) {
            finishRewardedInterstitial(onSuccess, onFailed, session);
            return;
        }
        List<String> units = usedLocalFloor ? sorted : serverUnits;
        String source = usedLocalFloor ? "local" : "server";
        if (units.isEmpty() || index >= units.size()) {
            // Fall through to the local graded floor once server inventory
            // is exhausted.
            if (!usedLocalFloor) {
                ArrayList<String> localFallback = excludeIds(sorted, serverUnits);
                if (!localFallback.isEmpty()) {
                    log("rewarded interstitial server ad_units exhausted, trying local floor waterfall: " + localFallback);
                    loadRewardedInterstitialWaterfall(activity, serverUnits, localFallback, 0, true,
                            onStep, onSuccess, onFailed, session);
                    return;
                }
            }
            finishRewardedInterstitial(onSuccess, onFailed, session);
            return;
        }
        String unitId = units.get(index);
        logWaterfallState("loading rewarded interstitial ad unit index " + index
                + (usedLocalFloor ? " (local floor)" : " (server)") + ": " + unitId);
        AdRequest request = new AdRequest.Builder().build();
        int attempt = session.nextAttempt(source);
        // Captured when the load starts; a later completeWaterfall makes it stale.
        int gen = waterfallGeneration;
        RewardedInterstitialAd.load(activity, unitId, request,
                new RewardedInterstitialLoadCallback(this, gen, index, unitId, session, attempt, source, onSuccess, activity, onFailed, onStep, usedLocalFloor, sorted, serverUnits));
    }

    /**
     * Filters server entries by lowercase name for one ad format and returns their unit IDs in
     * server order. Entries that are not objects, and empty IDs, are skipped. Example: name
     * "Rewarded Interstitial" contains both words, so it matches only the case needing "reward"
     * plus "interstitial".
     */
    public static ArrayList<String> parseAdUnitIds(int adFormat, org.json.JSONArray server) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < server.length(); i++) {
            org.json.JSONObject entry = server.optJSONObject(i);
            if (entry == null) continue;
            String name = entry.optString("name", "");
            String nameLower = name == null ? "" : name.toLowerCase();
            boolean isRewarded = nameLower.contains("reward");
            boolean matches = false;
            switch (MethodToInvoke.ordinal(adFormat)) {
                case 0:
                    matches = isRewarded && !nameLower.contains("interstitial");
                    break;
                case 1:
                    matches = isRewarded && nameLower.contains("interstitial");
                    break;
                case 2:
                    matches = nameLower.contains("interstitial") && !isRewarded;
                    break;
                case 3:
                    matches = nameLower.contains("app_open") || nameLower.contains("app open");
                    break;
            }
            if (matches) {
                String unitId = entry.optString("unit_id", "");
                // Unit IDs may arrive with escaped forward slashes ("\/").
                if (unitId != null) {
                    // Example: "pub\/123 " becomes "pub/123".
                    unitId = unitId.replace("\\/", "/").trim();
                } else {
                    unitId = "";
                }
                if (!unitId.isEmpty()) {
                    result.add(unitId);
                }
            }
        }
        return result;
    }

    /**
     * Loads cached ad unit IDs for the given format from the persisted free user ad info,
     * if it is at most three days old.
     */
    public static ArrayList<String> getCachedAdUnits(int adFormat) {
        // Missing, stale or unparsable cache all give an empty list; parse errors are reported but
        // not thrown.
        String cached = CacheManager.getIfFresh(259200000L, "free_user_ad_info_ad_units");
        if (cached == null || cached.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            return parseAdUnitIds(adFormat, new org.json.JSONArray(cached));
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
            return new ArrayList<>();
        }
    }

    /**
     * Refreshes both the rewarded and interstitial prefetch on the main thread; a call from
     * another thread is re-posted to uiHandler.
     */
    public final void prefetchAllAds(Activity activity) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            ActivityRunnable callback = new ActivityRunnable(this, activity, 0);
            uiHandler.post(callback);
            return;
        }
        // Paid users skip ad prefetch and only run the instance's main-thread task.
        if (!UserInfo.getInstance().isFreePlan()) {
            runOnMainThreadIfReady();
            return;
        }
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        prefetchRewardedAd(activity);
        prefetchInterstitialAd(activity);
    }

    /**
     * Queues a rewarded prefetch until Mobile Ads is ready, if the user may see ads and the caps
     * allow it. A call from another thread re-posts itself to the main thread.
     */
    public final void prefetchRewardedAd(Activity activity) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            ActivityRunnable callback = new ActivityRunnable(this, activity, 2);
            uiHandler.post(callback);
            return;
        }
        if (!UserInfo.getInstance().isFreePlan()) {
            runOnMainThreadIfReady();
            return;
        }
        if (canShowAds(activity) && !isCapReached()) {
            // The task gets the request ID current at queue time.
            int gen = adRequestId;
            runWhenMobileAdsReady(new WaterfallTask(this, activity, gen, false));
        }
    }

    /**
     * Caps reached: onFallback runs, or onComplete if there is no fallback. Otherwise the decision
     * is posted to the main thread.
     */
    public final void showInterstitialOrFallback(Activity activity, Runnable onComplete, Runnable onFallback) {
        if (isCapReached()) {
            if (onFallback != null) {
                onFallback.run();
            } else if (onComplete != null) {
                onComplete.run();
            }
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new MultiTask(this, onFallback, onComplete, activity, 8));
        }
    }

    /**
     * Loads the hour and day counters (created with the default arguments if none is stored),
     * records one ad in each and writes both back. isCapReached and prefetchInterstitialAd read
     * the same keys.
     */
    public static void incrementRewardedCounters() {
        PeriodCounter prefsHour = (PeriodCounter) AppleAuthManager.getPrefsInstance()
                .getObject("rewarded_ad_hour_counter", PeriodCounter.class,
                        new PeriodCounter(3600L, 40));
        PeriodCounter prefsDay = (PeriodCounter) AppleAuthManager.getPrefsInstance()
                .getObject("rewarded_ad_day_counter", PeriodCounter.class,
                        new PeriodCounter(86400L, 150));
        prefsHour.record();
        prefsDay.record();
        AppleAuthManager.getPrefsInstance().putObject(prefsHour, "rewarded_ad_hour_counter");
        AppleAuthManager.getPrefsInstance().putObject(prefsDay, "rewarded_ad_day_counter");
    }

    /**
     * Shows a preparing dialog while an interstitial is prefetched. fallbackCallback holds the
     * show-on-load step, so the prefetch paths can finish the dialog whether or not an ad arrives.
     */
    public final void showPreparingDialogThenAd(Activity activity, int showOnLoadFormat, Runnable onSuccess, Runnable onFailure) {
        ActionRunnable cancelTask = new ActionRunnable(this, activity, onFailure, 4);
        String title = activity.getString(R.string.preparing_ad_title);
        String content = activity.getString(R.string.preparing_ad_message);
        // A null dialog means nothing could be shown; the method then does nothing, and neither
        // callback runs.
        BasicLoadingDialog dialog = AppDialogs.showLoadingDialog(activity, title, content, cancelTask);
        if (dialog != null) {
            this.preparingDialog = dialog;
            SwitchingLifecycleObserver observer = new SwitchingLifecycleObserver(dialog, 2);
            // The dismiss listener gets the observer so it can detach it from the activity
            // lifecycle.
            dialog.setOnDismissListener(new UpsellDismissListener(this, dialog, activity, observer, 1));
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(observer);
            }
            this.fallbackCallback = new RewardedShowTask(this, dialog, activity, showOnLoadFormat, onSuccess, onFailure);
            prefetchInterstitialAd(activity);
            // No prefetch started (ad already cached, caps reached, backoff or invalid activity):
            // the fallback step runs now instead of waiting for a load that never comes.
            if (!this.interstitialPending && this.fallbackCallback != null) {
                this.fallbackCallback.run();
            }
        }
    }

    /** An interstitial skipped for the 60 s cooldown: fetch one now so it is ready once the cooldown ends. */
    public final void onCooldownSkip(Activity activity) {
        prefetchInterstitialAd(activity);
    }

    /**
     * Starts an interstitial prefetch when the user is free-plan, the activity is usable, no ad is
     * cached or loading, the hour and day counters allow it and, unless a preparing dialog waits,
     * no no-fill backoff is active.
     */
    public final void prefetchInterstitialAd(Activity activity) {
        if (!UserInfo.getInstance().isFreePlan()) return;
        AppConstants.ensureLoaded();
        if (AppUtils.isActivityInvalid(activity) || interstitialAd != null || interstitialPending) return;
        PeriodCounter prefsHour = (PeriodCounter) AppleAuthManager.getPrefsInstance()
                .getObject("rewarded_ad_hour_counter", PeriodCounter.class,
                        new PeriodCounter(3600L, 40));
        PeriodCounter prefsDay = (PeriodCounter) AppleAuthManager.getPrefsInstance()
                .getObject("rewarded_ad_day_counter", PeriodCounter.class,
                        new PeriodCounter(86400L, 150));
        if (prefsHour.isExceeded() || prefsDay.isExceeded()) return;

        // Skip only the background prefetch while backing off after no fill;
        // load anyway when the user is waiting on the preparing dialog.
        if (preparingDialog == null && interstitialBackoff.isBackingOff()) {
            log("prefetchGoogleInterstitialAd skipped, backing off after no fill");
            return;
        }

        // Set before the async work, so a second call meanwhile stops at the pending check above.
        interstitialPending = true;

        // Test mode loads a single unit with no local floor, skipping the server ad-info fetch.
        if (AppConstants.isTestMode) {
            ArrayList<String> testUnits = new ArrayList<>();
            testUnits.add(AppConstants.getAdUnitId());
            log("prefetchGoogleInterstitialAd using debug interstitial ad unit");
            AdWaterfall session = new AdWaterfall(
                    AnalyticsComponent.CREDITS_PROVIDER,
                    "interstitial",
                    "interstitial_prefetch");
            loadInterstitialWaterfall(activity, testUnits, new ArrayList<>(), 0, false, session);
        } else {
            // The server ad-info callback continues into prefetchInterstitial with the server
            // units.
            UserInfo.getInstance().fetchFreeUserAdInfo(activity, 2, false,
                    new FreeAdInfoCallback(this, activity, false, 28));
        }
    }

    /**
     * One-time SDK setup. Mobile Ads starts only when the feature is allowed and ads are enabled;
     * otherwise it is marked unavailable so queued loads are dropped. The other SDKs are set up in
     * either case, then ready is set.
     */
    public final void initAds(Application application) {
        if (initStarted) return;
        initStarted = true;
        Context ctx = AppContextHolder.getInstance().getContext();
        if (!ContactUtils.isFeatureAllowed(ctx, AnalyticsComponent.CREDITS_PROVIDER, "mobile_ads")) {
            mobileAdsUnavailable = true;
        } else if (areAdsEnabled()) {
            MobileAds.initialize(ctx, new AdsInitListener());
        } else {
            mobileAdsUnavailable = true;
            AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.failedToLoadWebView);
        }
        if (AppConstants.isTestMode) {
            AdSettings.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
        }
        AudienceNetworkAds.initialize(application);
        Hashtable<String, String> options = new Hashtable<>();
        options.put("TJC_OPTION_ENABLE_LOGGING", "true");
        Context ctx2 = AppContextHolder.getInstance().getContext();
        Tapjoy.setDebugEnabled(false);
        // A RuntimeException from Tapjoy.connect is swallowed so the remaining SDK setup and ready
        // still happen.
        try {
            Tapjoy.connect(ctx2, ctx2.getString(R.string.tapjoy_key), options, new TapjoyConnectHandler(this));
        } catch (RuntimeException ignored) {
        }
        Tapjoy.getPrivacyPolicy().setUserConsent(TJStatus.TRUE);
        String deviceId = UserInfo.getInstance().getDeviceId();

        TapResearch.configure(AppContextHolder.getInstance().getContext().getString(R.string.tap_research_key), application);
        TapResearch.getInstance().setDebugMode(false);
        TapResearch.getInstance().setUniqueUserIdentifier(deviceId);
        ready = true;
    }

    /**
     * The WebView check runs at most until its first result is cached; later calls reuse it for
     * the life of the process.
     */
    public static boolean areAdsEnabled() {
        Boolean cached = adsEnabledCache;
        if (cached == null) {
            Context ctx = AppContextHolder.getInstance().getContext();
            cached = AppUtils.isWebViewAvailable(ctx);
            adsEnabledCache = cached;
        }
        return cached;
    }

    /**
     * Returns true while less than the 1L threshold has passed since
     * "time_google_interstitial_ended". After that it returns true only if the hour or day counter
     * is exceeded. An empty stored time is treated as the epoch, so the time check passes.
     */
    public static boolean isCapReached() {
        UserInfo user = UserInfo.getInstance();
        String currentTime = AppUtils.getCurrentDateTime(false);
        String timeGoogleAdEnded = Strings.getStringPref(user, "time_google_interstitial_ended");
        if (timeGoogleAdEnded.equals(""))
            timeGoogleAdEnded = AppUtils.formatDateTime(new Date(0L), false);
        if (AppUtils.isTimeDifferenceAtLeast(currentTime, timeGoogleAdEnded, 1L, false)) {
            PeriodCounter prefsHour = (PeriodCounter) AppleAuthManager.getPrefsInstance()
                    .getObject("rewarded_ad_hour_counter", PeriodCounter.class,
                            new PeriodCounter(3600L, 40));
            PeriodCounter prefsDay = (PeriodCounter) AppleAuthManager.getPrefsInstance()
                    .getObject("rewarded_ad_day_counter", PeriodCounter.class,
                            new PeriodCounter(86400L, 150));
            return prefsHour.isExceeded() || prefsDay.isExceeded();
        }
        return true;
    }

    /**
     * Ends a run where every step failed. It dismisses the connecting dialog and clears all
     * callbacks, then reports through onFailed, else onClosed, else a default "not loaded" dialog.
     */
    public final void onRewardedFailed(Activity activity) {
        // Logged only while the user can still see the app.
        if (!AppUtils.isActivityInvalid(activity) && MyApplication.inForeground) {
            logConsecutiveAdEvent("fail", "reason=no_fill");
        }
        logWaterfallState("all waterfall steps failed");
        completeWaterfall();
        ContactLookup.dismissSafely(connectingDialog);

        Runnable failCb = onFailed;
        Runnable dismissCb = onClosed;
        onClosed = null;
        onRewarded = null;
        onFailed = null;

        if (failCb != null) {
            logWaterfallState("dispatching onFailed callback");
            failCb.run();
        } else if (dismissCb != null) {
            logWaterfallState("dispatching onClosed callback");
            dismissCb.run();
        } else {
            logWaterfallState("showing default not-ready dialog");
            String title = activity.getString(R.string.rewarded_ad_not_loaded_title);
            String content = activity.getString(R.string.rewarded_ad_not_loaded_content);
            String buttonText = activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok);
            AppDialogs.showSimpleDialogNoCallback(title, activity, content, buttonText);
        }
    }

    /**
     * After a text is sent, shows a success dialog whose dismissal hands off to the cached
     * interstitial. When no ad can be shown, it opens a preparing dialog with prefetch if
     * worthwhile, else follows the normal show-or-skip path.
     */
    public final void showPostSendTextAd(Activity activity, Runnable afterAd, Runnable onFail) {
        if (preparingDialog != null) return;
        if (dialogActivityRef != null && !AppUtils.isActivityInvalid(dialogActivityRef.get())) return;
        String skipReason = getSkipReason(activity);
        // Skip reasons chain in order: eligibility, then caps, then no cached ad; only the first
        // found is logged.
        if (skipReason == null && isCapReached()) {
            skipReason = "spacing_or_daily_cap";
        }
        if (skipReason == null && interstitialAd == null) {
            skipReason = "no_cached_ad";
        }
        if (skipReason != null) {
            analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.userAction,
                    "interstitial_skip|surface=post_send_text|reason=" + skipReason);
            // Format 1 goes through getSkipReason in shouldPrefetch.
            if (shouldPrefetch(activity, 1)) {
                showPreparingDialogThenAd(activity, 1, afterAd, onFail);
            } else {
                showOrSkipInterstitial(activity, afterAd, onFail);
            }
            return;
        }

        analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.userAction, "post_send_text_ad_handoff_dialog");
        // Weak reference, so the pending handoff does not keep a closed activity alive.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        dialogActivityRef = activityRef;
        ServerResponseHandler show = new ServerResponseHandler(9, this, activityRef);
        PostSendAdHandoffTask handoff = new PostSendAdHandoffTask(this, activityRef, activity, show, afterAd, onFail);
        Dialog dialog;
        // Activity died before the dialog: the handoff runs at once, without the success dialog.
        if (AppUtils.isActivityInvalid(activity)) {
            handoff.run();
            return;
        }
        Context dialogContext = activity;
        dialog = new Dialog(dialogContext);
        View dialogView = AdUtils.inflateDialogLayout(activity, R.layout.dialog_basic, null, dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Not cancelable and the close icon is hidden, so only the confirm button dismisses it and
        // starts the handoff.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialogView.findViewById(R.id.iv_dismiss).setVisibility(View.GONE);
        AppDialogs.attachAnimatedShowListener(dialog, dialogView);

        TextView title = dialogView.findViewById(R.id.dialog_check_in_title);
        title.setText(R.string.message_sent_success_title);
        TextView message = dialogView.findViewById(R.id.dialog_check_in_message);
        message.setVisibility(View.VISIBLE);
        message.setText(R.string.message_sent_success_ad_hint);

        Button btnConfirm = dialogView.findViewById(R.id.btn_confirm);
        btnConfirm.setText(R.string.call_ended_success_confirm);
        TextView tvDismiss = dialogView.findViewById(R.id.tv_dismiss);
        tvDismiss.setVisibility(View.GONE);

        // Guard flag given to the dismiss listener along with the handoff task.
        AtomicBoolean fired = new AtomicBoolean(false);
        dialog.setOnDismissListener(new DialogDismissListener2(1, fired, handoff));
        btnConfirm.setOnClickListener(new DialogDismissListener(5, dialog));
        dialog.show();
    }

    /**
     * Shows an interstitial when getSkipReason allows and the provider ordinal permits one; every
     * other case runs onFallback.
     */
    public final void showOrSkipInterstitial(Activity activity, Runnable onComplete, Runnable onFallback) {
        String skipReason = getSkipReason(activity);
        if (skipReason != null) {
            onFallback.run();
            return;
        }
        UserInfo user = UserInfo.getInstance();
        int provider = SignupSource.valueOf(UserInfo.getAdsProviderConfig().name()).ordinal();
        // The provider is compared by enum ordinal. Ordinal 1 only prefetches and falls back.
        // Ordinals 0 and 3 try to show; any other falls back.
        if (provider == 1) {
            prefetchInterstitialAd(activity);
            onFallback.run();
            return;
        }
        if (provider == 0 || provider == 3) {
            showInterstitialOrFallback(activity, onComplete, onFallback);
        } else {
            onFallback.run();
        }
    }

    /**
     * Back-navigation variant. It checks only free plan, no interstitial showing and 60 s spacing
     * instead of the full getSkipReason, then applies the same provider rules as
     * showOrSkipInterstitial.
     */
    public final void showBackNavAd(Activity activity, Runnable onComplete, Runnable onFallback) {
        if (!AppUtils.isActivityInvalid(activity)) {
            AppConstants.ensureLoaded();
            UserInfo user = UserInfo.getInstance();
            // Skip while an interstitial is already showing.
            if (user.isFreePlan() && !interstitialDisplayed) {
                // Client-side time guard: skip if last back-nav ad was within 60s.
                long lastBackNavAdTime = AppleAuthManager.getPrefsInstance().getLong2("last_back_nav_ad_time");
                if (System.currentTimeMillis() - lastBackNavAdTime >= 60000L) {
                    // Same ordinal rules as showOrSkipInterstitial.
                    int provider = SignupSource.valueOf(UserInfo.getAdsProviderConfig().name()).ordinal();
                    if (provider == 1) {
                        prefetchInterstitialAd(activity);
                        onFallback.run();
                        return;
                    }
                    if (provider != 0 && provider != 3) {
                        onFallback.run();
                        return;
                    }
                    showInterstitialOrFallback(activity, onComplete, onFallback);
                    return;
                }
            }
        }
        onFallback.run();
    }

    /**
     * Refreshes the rewarded preloader with a window of server units and a local fallback list
     * that excludes the server IDs. Test users get one test unit and no fallback.
     */
    public final void loadRewardedVideo(Activity activity, ArrayList<String> serverAdUnits,
                                        org.json.JSONArray adUnitsJson, boolean isGoogleEnabled) {
        if (!areAdsEnabled()) return;
        List<String> testUsers = AppConstants.getTestContacts();
        if (testUsers.contains(UserInfo.getInstance().getUserNumber()) || AppConstants.isTestMode) {
            List<String> testUnits = List.of("ca-app-pub-3940256099942544/5224354917");
            logAdUnits("rewarded_video", adUnitsJson, testUnits, 0);
            rewardedPreloader.refresh(testUnits, Collections.emptyList(), isGoogleEnabled);
            return;
        }
        int startIndex = 0;
        if (serverAdUnits.size() > 2) {
            switch (UserInfo.getRoutingTier()) {
                case 1:  startIndex = 0; break;
                case 2:  startIndex = 1; break;
                default: startIndex = 2; break;
            }
        }
        // Preload a bounded window of server ad units starting at the tier's index.
        int loadCount = Math.max(startIndex + 1, AppConstants.adWaterfallSize);
        loadCount = Math.min(serverAdUnits.size(), loadCount);
        List<String> preloadWindow = serverAdUnits.subList(startIndex, loadCount);
        ArrayList<String> fallback = new ArrayList<>(Arrays.asList(
                activity.getResources().getStringArray(R.array.ad_unit_id_rewarded_graded)));
        fallback = excludeIds(fallback, serverAdUnits);
        logAdUnits("rewarded_video", adUnitsJson, serverAdUnits, startIndex);
        rewardedPreloader.refresh(preloadWindow, fallback, isGoogleEnabled);
    }

    /**
     * Loads one banner from ad_unit_id_banner at `index`; index must be a valid position in that
     * array outside test mode. The listener gets the index and session so it can move to the next
     * unit. surfaceCallback runs when no request is made for a reason other than an existing
     * banner or the 30 s spacing.
     */
    public final void loadBannerAd(TrackableActivity activity, ViewGroup layout,
                                   int index, Runnable surfaceCallback,
                                   AdWaterfall session, boolean adaptiveSize) {
        if (!areAdsEnabled()) {
            if (surfaceCallback != null) surfaceCallback.run();
            return;
        }
        // Skip duplicate call when an AdView is already in the layout.
        if (index == 0) {
            AdView existing = findAdView(layout);
            if (existing != null) {
                existing.resume();
                return;
            }
            // Global minimum interval — prevent rapid repeated requests.
            if (lastBannerRequestTime > 0 && SystemClock.elapsedRealtime() - lastBannerRequestTime < 30000L) {
                log("loadGoogleBannerAd: skip loadAd, last request within 30000ms");
                return;
            }
        }
        if (index == 0 && bannerBackoff.isBackingOff()) {
            if (surfaceCallback != null) surfaceCallback.run();
            return;
        }
        // Skip the banner request until consent is resolved.
        if (index == 0 && !ChannelNameFormatter.isConsentResolved(activity)) {
            AnalyticsLogger.logLongMessage("loadGoogleBannerAd: consent not resolved yet, skipping banner request");
            if (surfaceCallback != null) surfaceCallback.run();
            return;
        }
        String unitId;
        String source;
        if (AppConstants.isTestMode) {
            unitId = "ca-app-pub-3940256099942544/9214589741";
            source = "debug";
        } else {
            String[] units = activity.getResources().getStringArray(R.array.ad_unit_id_banner);
            unitId = units[index];
            source = "local";
        }
        AdView adView = new AdView(activity);
        AdSize adSize;
        if (!adaptiveSize) {
            adSize = AdSize.BANNER;
        } else {
            // Screen width in dp. Example: 1080 px at density 2.625 gives 411 dp, wide enough for
            // an adaptive banner; narrower than the standard banner width falls back to
            // AdSize.BANNER.
            int adWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels
                    / activity.getResources().getDisplayMetrics().density);
            adSize = adWidth < AdSize.BANNER.getWidth()
                    ? AdSize.BANNER
                    : AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        }
        adView.setAdSize(adSize);
        adView.setAdUnitId(unitId);
        int attempt = session.nextAttempt(source);
        adView.setOnPaidEventListener(new BannerPaidEventListener(unitId, session, adView, 29));
        adView.setAdListener(new BannerAdListener(this, session, attempt, source, index, activity, layout, surfaceCallback, adaptiveSize, adView));
        // Only first-index requests update the spacing clock, so waterfall retries do not push
        // back the next fresh request.
        if (index == 0) {
            lastBannerRequestTime = SystemClock.elapsedRealtime();
        }
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Gets server-side verification options for a rewarded ad. Outside consecutive-ad mode they
     * are built at once from the device ID. In consecutive-ad mode a server ad request is made,
     * with a 3 s timeout that shares the consumer with the response.
     */
    public final void requestServerVerification(Activity activity,
                                                Consumer<ServerSideVerificationOptions> place,
                                                AtomicBoolean rewarded, Runnable onReward,
                                                Runnable onDismiss) {
        // Normal mode: marks rewarded, hands the options to the ad and continues at once, with no
        // dialog or network call.
        if (!useLocalFloor) {
            rewarded.set(true);
            place.accept(new ServerSideVerificationOptions.Builder()
                    .setUserId(UserInfo.getInstance().getDeviceId())
                    .build());
            onReward.run();
            return;
        }

        showConnectingDialog(activity);

        // The consumer gets gen so a response arriving after the run ended can be ignored.
        final int gen = waterfallGeneration;
        AtomicBoolean called = new AtomicBoolean();

        ServerVerificationConsumer consumer = new ServerVerificationConsumer(this, gen, called, activity, onDismiss, rewarded, place, onReward);

        // The timeout runs the same consumer as the response, and the shared `called` flag lets
        // the consumer tell which arrived first; completeWaterfall removes this runnable.
        timeoutRunnable = new TaskRunnable(consumer, 7);
        uiHandler.postDelayed(timeoutRunnable, 3000L);

        String currentTag = requestTag;
        ServerResponseHandler handler = new ServerResponseHandler(10, this, consumer);
        // The streak tag is trimmed, and a blank tag is sent as null: " abc " becomes "abc", "  "
        // becomes null.
        String trimmedTag = currentTag == null ? null : currentTag.trim();
        String streakTag = trimmedTag != null && trimmedTag.isEmpty() ? null : trimmedTag;
        // A fresh random UUID is sent with each request.
        Call call = ServerSideApi.service.requestAd("", UUID.randomUUID().toString(),
                "API_SECRET_PLACEHOLDER", "android", UserInfo.getInstance().getDeviceId(),
                UserInfo.getUserToken(), UserInfo.getInstance().getUserNumber(),
                UserInfo.getInstance().getAccountId(),
                ContactUtils.getDeviceModel(), "call_streak", streakTag);
        ResponseConsumer callback = new ResponseConsumer(handler, 2);
        call.enqueue(new MultiPurposeHandler(callback, "ad_request", false, 8));
    }

}
