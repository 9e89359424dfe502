/*
 * Collects two lookups for one free/ads paywall session, a plan snapshot and a list of numbers,
 * and acts only after both have reported back. The `snapshotLoaded` and `numbersLoaded` flags are
 * shared between the two completions, and `decide` is the single point that reads them, so
 * whichever lookup finishes second triggers the decision. A result counts only while `paywallArm`
 * still equals `PaywallHelper.lastSessionKey`. The route code, snapshot and pending number are
 * then stored in `PaywallHelper`, logged, broadcast locally, and the hard paywall is shown.
 */
package app.priredex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.coachmark.OnboardingUtils;
import app.jobs.BackgroundJob;
import app.verification.ManagedNumber;
import app.numberutil.Preconditions2;
import app.support.CallRecord;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.models.ItemStatus;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Tracks the two parallel lookups for one free/ads paywall session and, once both have
 * returned, records and broadcasts the routing decision.
 */
public final class FreeAdsPaywallTracker {
    /**
     * Session key compared against `PaywallHelper.lastSessionKey`; a mismatch makes `decide` drop
     * the result without touching shared state.
     */
    public final String paywallArm;
    /**
     * Selects the "paywall" or "baseline" arm label used in every analytics event.
     */
    public final boolean method;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler m_Handler = new Handler(Looper.getMainLooper());
    public boolean snapshotLoaded;
    public boolean numbersLoaded;
    public boolean lookupFailed;
    public BririVelSnapshot snapshot;
    /**
     * Starts as an empty list, so `decide` never reads a null list even if the numbers lookup
     * never assigned one.
     */
    public List numbers = Collections.emptyList();

    public FreeAdsPaywallTracker(String str, boolean z) {
        this.paywallArm = str;
        this.method = z;
    }

    /** Posts a {@link BackgroundJob} for the tracker on the main thread. */
    public static void postDecision(FreeAdsPaywallTracker freeAdsPaywallTracker, boolean z) {
        freeAdsPaywallTracker.m_Handler.post(new BackgroundJob(freeAdsPaywallTracker, z, 12));
    }

    /** The numbers lookup is over: a failure marks the lookup failed; then the route is decided. */
    public static void finish(FreeAdsPaywallTracker tracker, boolean failed) {
        // A failure still sets `numbersLoaded`, so the decision goes ahead and takes the
        // lookup-failed branch rather than waiting forever.
        if (failed) {
            tracker.lookupFailed = true;
        }
        tracker.numbersLoaded = true;
        tracker.decide();
    }

    /** Computes the route once both lookups have returned. */
    public void decide() {
        // The first completion to arrive finds one flag still false and returns without any
        // effect.
        if (this.snapshotLoaded && this.numbersLoaded) {
            // Cleared before the session check, so even a superseded session ends the pending
            // state.
            PaywallHelper.sessionPending = false;
            // A stale session returns silently. A failed current session sets the global failure
            // flag, logs "free_ads_paywall|arm=paywall|route=lookup_failed" (or `arm=baseline`),
            // and shows the paywall without storing `cachedPlanState`.
            if (this.lookupFailed || !this.paywallArm.equals(PaywallHelper.lastSessionKey)) {
                if (this.lookupFailed && this.paywallArm.equals(PaywallHelper.lastSessionKey)) {
                    PaywallHelper.lookupFailed = true;
                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction, String.format(Locale.US, "free_ads_paywall|arm=%s|route=lookup_failed", new Object[]{this.method ? "paywall" : "baseline"}));
                    PaywallHelper.trackHardPaywallEvent();
                    PaywallHelper.showHardPaywall(false);
                    return;
                }
                return;
            }
            PaywallHelper.lookupFailed = false;
            BririVelSnapshot bririVelSnapshot = this.snapshot;
            List list = this.numbers;
            int i;
            ItemStatus itemStatus = bririVelSnapshot != null ? bririVelSnapshot.status : null;
            // A snapshot counts only if it succeeded and has either a phone number or a status.
            // Routes: 5 when any active numbers exist, 2 for `RESOLD`, otherwise 1.
            if (bririVelSnapshot != null && bririVelSnapshot.isSuccess()
                    && (!bririVelSnapshot.phoneNumber.isEmpty() || itemStatus != null)) {
                if (OnboardingUtils.hasActiveNumbers(list)) {
                    i = 5;
                } else if (itemStatus == ItemStatus.RESOLD) {
                    i = 2;
                } else {
                    i = 1;
                }
            } else {
                // Only a number in state 3 or 4 is a candidate.
                ManagedNumber t = null;
                // Without a usable snapshot, a number is picked only when none are active, and it
                // is kept only in state 3 or 4. For example, no active numbers and a selected
                // number in state 4 gives route 4; no candidate gives route 5.
                if (!OnboardingUtils.hasActiveNumbers(list)) {
                    t = Preconditions2.selectNumber(list);
                    int state = Preconditions2.getState(t);
                    if (state != 3 && state != 4) {
                        t = null;
                    }
                }
                if (t != null) {
                    i = Preconditions2.getState(t) == 4 ? 4 : 3;
                } else {
                    i = 5;
                }
            }
            BririVelSnapshot currentSnapshot = this.snapshot;
            List currentNumbers = this.numbers;
            ManagedNumber pending = null;
            // The pending number is chosen by the same rule, independent of which branch set the
            // route, and is stored next to it; it is null when active numbers exist.
            if (!OnboardingUtils.hasActiveNumbers(currentNumbers)) {
                pending = Preconditions2.selectNumber(currentNumbers);
                int state = Preconditions2.getState(pending);
                if (state != 3 && state != 4) {
                    pending = null;
                }
            }
            PaywallHelper.cachedPlanState = new CallRecord(this.paywallArm, this.method, i, currentSnapshot, pending);
            // Route names come from `verificationMethodName`, e.g.
            // "free_ads_paywall|arm=baseline|route=" followed by the name for code 5.
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction, "free_ads_paywall|arm=" + (this.method ? "paywall" : "baseline") + "|route=" + OnboardingUtils.verificationMethodName(i));
            PaywallHelper.trackHardPaywallEvent();
            Context context = AppContextHolder.instance.getContext();
            // The broadcast is skipped when no context is held, but the paywall is still shown.
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_RETURNING_FREE_ADS_DECIDED"));
            }
            PaywallHelper.showHardPaywall(false);
        }
    }
}
