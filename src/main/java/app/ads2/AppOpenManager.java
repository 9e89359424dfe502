/*
 * Keeps at most one app-open ad loaded for free-plan users and shows it when asked. The manager
 * registers itself for activity lifecycle callbacks to track the current activity. fetchAd checks
 * plan, test mode, cache, foreground, no-fill backoff and consent before it schedules a load.
 * loadAd then walks the ad unit ids one CallRecord position at a time, and AppOpenLoadCallback or
 * the fetch timeout moves the walk on. showAdIfAvailableOrWait either shows the cached ad or parks
 * the listener in pendingCallback with a three-second timeout. All timeouts run on one main-thread
 * Handler, and requestCounter ties each result to its latest load.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.callbacks.AdWaterfall;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.consent.ChannelNameFormatter;
import app.dispatch8.DispatchTask;
import app.dispatch8.FetchTimeoutTask;
import app.dispatch9.TaskRunnable;
import app.support.CallRecord;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Manages app open ads.
 */
public final class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    public final MyApplication application;
    public final Handler handler = new Handler(Looper.getMainLooper());

    // --- No-fill backoff for app open ad requests ---
    public final AdNoFillBackoff adTracker = new AdNoFillBackoff("app_open");

    // --- App Open ad fields ---
    public AppOpenAd appOpenAd = null;
    /**
     * Set on start and resume, and cleared only when that same activity is destroyed.
     */
    public Activity currentActivity;
    public boolean isLoadingAd = false;
    public boolean isPreloading = false;
    /**
     * Static, so the value is shared by every instance; when it is true, showAdIfAvailable refuses
     * to show and fetches instead.
     */
    public static boolean isShowingAd = false;
    /**
     * Incremented before each load; load callbacks and the fetch timeout compare their own id with
     * this value to drop stale results.
     */
    public int requestCounter = 0;

    // Listener waiting for an ad that is still loading, and the timeouts guarding it.
    public AdCompletionListener pendingCallback = null;
    /**
     * Only one wait timeout and one fetch timeout are kept; code that replaces either one removes
     * the old one from the handler first.
     */
    public TaskRunnable showWaitTimeout = null;
    public FetchTimeoutTask fetchTimeout = null;

    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms.
     */
    private static final long AD_TTL_MS = 4L * 60 * 60 * 1000;  // 4 hours
    /** Time allowed for each ad unit load before the timeout task runs. */
    private static final long WATERFALL_TIMEOUT_MS = 30_000L;
    /**
     * Zero until the first successful load; with appOpenAd still null, no ad is available.
     */
    public long lastLoadTime = 0;

    // current ad unit id
    public String currentAdUnitId = "";

    public boolean adPending = false;

    public AppOpenManager(MyApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        AnalyticsLogger.logLongMessage("AppOpenManager: created and registered ActivityLifecycleCallbacks");
    }

    // --- UI Testing Helper ---
    /** Whether the app runs under UI tests, read from preferences. */
    public static boolean isUiTesting() {
        AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
        boolean testing = prefs.getBoolean2("is_ui_testing");
        // The plain boolean lookup is tried first, and the typed object lookup with default FALSE
        // is the second chance. A null stored object counts as false.
        if (!testing) {
            testing = Boolean.TRUE.equals(prefs.getObject("is_ui_testing", Boolean.class, Boolean.FALSE));
        }
        return testing;
    }

    // --- Cleanup for pending callbacks and timeouts ---
    public void cancelFetchTimeout() {
        if (fetchTimeout != null) {
            handler.removeCallbacks(fetchTimeout);
            fetchTimeout = null;
        }
    }

    /**
     * Removes the wait timeout first, then completes the pending listener once and clears it, so a
     * later load success finds nothing to hand over.
     */
    public void cancelPendingShow() {
        if (showWaitTimeout != null) {
            handler.removeCallbacks(showWaitTimeout);
            showWaitTimeout = null;
        }
        if (pendingCallback != null) {
            pendingCallback.showAdComplete();
            pendingCallback = null;
        }
    }

    public boolean isAdAvailable() {
        // Example: an ad loaded five hours ago gives 18,000,000 ms, which is not below 14,400,000,
        // so it counts as expired even though appOpenAd is still set.
        return (appOpenAd != null) && ((new Date().getTime() - lastLoadTime) < AD_TTL_MS);
    }

    public void fetchAd(Activity triggerActivity) {
        if (!UserInfo.instance.isFreePlan()) {
            cancelPendingShow();
            return;
        }
        if (isUiTesting()) {
            cancelPendingShow();
            return;
        }
        // When an ad is cached or a load is already running, pendingCallback is left in place so
        // that the running load or the wait timeout can release it.
        if (isAdAvailable() || isLoadingAd || this.isPreloading) {
            return;
        }
        // Requests without an activity wait until the app has come to the foreground.
        if (triggerActivity == null && !MyApplication.inForeground) {
            AnalyticsLogger.logLongMessage("AppOpenManager.fetchAd: app not in foreground, deferring to first foreground");
            return;
        }

        // Skip the ad request entirely during a no-fill backoff window.
        if (adTracker.isBackingOff()) {
            cancelPendingShow();
            return;
        }

        // Only make the ad request once the consent gate has resolved.
        if (!ChannelNameFormatter.isConsentResolved(application)) {
            AnalyticsLogger.logLongMessage("AppOpenManager.fetchAd: consent not resolved yet, deferring ad request");
            cancelPendingShow();
            return;
        }

        // The load is posted until the Mobile Ads SDK is ready, so loadAd does not run from inside
        // this method.
        AdWaterfallManager.runWhenMobileAdsReady(new DispatchTask(13, this, triggerActivity));
    }

    public ArrayList<String> getAdUnitIds() {
        // The resource array is copied into a new ArrayList, so callers can change the result
        // without touching the resources.
        String[] adUnitIds = application.getResources().getStringArray(R.array.ad_unit_id_app_open);
        return new ArrayList<>(Arrays.asList(adUnitIds));
    }

    public void loadAd(final Activity activity, final CallRecord adRequest) {
        AdWaterfall currentRequest = (AdWaterfall) adRequest.waterfall;
        if (isUiTesting()) {
            isLoadingAd = false;
            currentRequest.finishExhausted();
            cancelPendingShow();
            return;
        }

        boolean useExtra = adRequest.useExtra;
        int position = adRequest.position;
        List<String> defaultIds = (List<String>) adRequest.defaultIds;
        ArrayList<String> extraIds = (ArrayList<String>) adRequest.extraIds;
        List<String> ids = useExtra ? extraIds : defaultIds;
        // An empty list or a position past the end ends the waterfall. For example, with two ids,
        // position 2 finishes it and completes any pending listener.
        if (ids.isEmpty() || position >= ids.size()) {
            isLoadingAd = false;
            currentRequest.finishExhausted();
            cancelPendingShow();
            return;
        }

        isLoadingAd = true;
        // Pre-increment, so this attempt's id already differs from every earlier callback's id.
        final int thisRequestId = ++requestCounter;
        currentAdUnitId = ids.get(position);

        // The source is "debug" when the only default id is the test unit and no extra ids exist.
        final String debugUnit = "ca-app-pub-3940256099942544/9257395921";
        final String source;
        // Otherwise "local" marks the extra list and "server" the default list; the label goes to
        // the waterfall and the callbacks.
        if (defaultIds.size() == 1 && debugUnit.equals(defaultIds.get(0)) && extraIds.isEmpty()) {
            source = "debug";
        } else {
            source = useExtra ? "local" : "server";
        }

        // Record the attempt for this source; its id is passed to the load callbacks.
        final int attemptId = currentRequest.nextAttempt(source);

        AppOpenAd.load(application, currentAdUnitId, new AdRequest.Builder().build(),
                new AppOpenLoadCallback(this, thisRequestId, currentAdUnitId,
                        adRequest, attemptId, source, activity));
        // Cancelling first keeps a single fetch timeout pending; the new one is tied to this
        // attempt's id.
        cancelFetchTimeout();
        fetchTimeout = new FetchTimeoutTask(this, thisRequestId, adRequest, attemptId, source, activity);
        handler.postDelayed(fetchTimeout, WATERFALL_TIMEOUT_MS);
    }

    public void showAdIfAvailable(final Activity activity, AdCompletionListener listener) {
        if (isUiTesting()) {
            listener.showAdComplete();
            return;
        }
        boolean available = isAdAvailable();
        boolean showingAd = isShowingAd;
        boolean isLoading = isLoadingAd;
        boolean isFreePlan = UserInfo.instance.isFreeOrTrialPlan();
        boolean isFakeUser = UserInfo.isTempAccountNumber();
        // activity must be non-null here, because its class name is read for the log.
        AnalyticsLogger.logLongMessage("AppOpenManager.showAdIfAvailable: entry, activity=" + activity.getClass().getSimpleName() +
                ", isAdAvailable=" + available +
                ", isShowingAd=" + showingAd +
                ", isLoadingAd=" + isLoading +
                ", isFreeAccount=" + isFreePlan);

        // This check runs before the plan checks, so fetchAd is still called for paid users;
        // fetchAd then completes any pending listener itself.
        if (showingAd || !available) {
            Log.d("AppOpenManager", "Ad not available or already showing, fetching new one.");
            AnalyticsLogger.logLongMessage("AppOpenManager.showAdIfAvailable: cannot show ad (adAvailable=" + available + ", isShowingAd=" + showingAd + "), will fetchAd and proceed without ad");
            fetchAd(activity);
            listener.showAdComplete();
            return;
        }

        if (!isFreePlan) {
            Log.d("AppOpenManager", "User is not free account, skipping ad.");
            AnalyticsLogger.logLongMessage("AppOpenManager.showAdIfAvailable: user is not free account, skip showing ad and proceed");
            listener.showAdComplete();
            return;
        }

        if (isFakeUser) {
            Log.d("AppOpenManager", "User is fake temp account, skipping ad.");
            AnalyticsLogger.logLongMessage("AppOpenManager.showAdIfAvailable: user is fake temp account, skip showing ad and proceed");
            listener.showAdComplete();
            return;
        }

        // The listener is passed to the full-screen callback, and that callback completes it on
        // this path.
        com.google.ads.mediation.d_2 fullScreenContentCallback = new com.google.ads.mediation.d_2(1, this, listener);

        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        Log.d("AppOpenManager", "Showing ad.");
        AnalyticsLogger.logLongMessage("AppOpenManager.showAdIfAvailable: showing ad now");
        appOpenAd.show(activity);
    }

    public void showAdIfAvailableOrWait(final Activity activity, AdCompletionListener listener) {
        if (isUiTesting()) {
            listener.showAdComplete();
            return;
        }
        if (!UserInfo.instance.isFreePlan()) {
            AnalyticsLogger.logLongMessage("AppOpenManager.showAdIfAvailableOrWait: user is not free plan, skip waiting and call listener.onShowAdComplete directly");
            listener.showAdComplete();
            return;
        }

        boolean isAdAvailable = isAdAvailable();
        AnalyticsLogger.logLongMessage("AppOpenManager.showAdIfAvailableOrWait: entry, activity=" + activity.getClass().getSimpleName() +
                ", isAdAvailable=" + isAdAvailable +
                ", isShowingAd=" + isShowingAd +
                ", isLoadingAd=" + isLoadingAd);
        if (isAdAvailable) {
            // A cached ad still goes through every check in showAdIfAvailable, so the listener may
            // also complete there without an ad.
            showAdIfAvailable(activity, listener);
        } else {
            // A newer listener replaces a pending one.
            pendingCallback = listener;

            // The wait timeout keeps the listener from waiting indefinitely while the ad loads.
            if (showWaitTimeout != null) {
                handler.removeCallbacks(showWaitTimeout);
                showWaitTimeout = null;
            }
            // If no ad arrives within 3000 ms, this task runs. A load success cancels it before
            // showing.
            showWaitTimeout = new TaskRunnable(this, 3);
            handler.postDelayed(showWaitTimeout, 3000L);

            // fetchAd checks these flags itself; testing them here only avoids repeating the
            // gating checks.
            if (!isLoadingAd && !isPreloading) {
                fetchAd(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A destroyed activity that was never tracked, or that was already replaced by a later
        // start or resume, leaves currentActivity unchanged.
        if (currentActivity == activity) {
            currentActivity = null;
            AnalyticsLogger.logLongMessage("AppOpenManager.onActivityDestroyed: currentActivity destroyed, reset to null, activity=" + activity.getClass().getSimpleName());
        }
    }
}
