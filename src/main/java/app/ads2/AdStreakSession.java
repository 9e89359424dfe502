/*
 * Runs one watch-ads-for-credit flow, from a loading dialog to an offer dialog. start shows the
 * loading dialog, requests the account balance, looks up a credit rate for the number (a call rate
 * or regional rates, depending on the session type) and opens the streak session on the server.
 * The answers return later through callback objects and through tasks posted to handler. The state
 * field orders the steps: 1 or 2 while loading, 3 once the offer may be shown, and 6 after finish.
 * The lifecycle hooks show a deferred offer on resume and end the session on destroy. The log
 * methods turn balance, baseline, offer items and credit into analytics events.
 */
package app.ads2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.auth.AuthCallback;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.ContactUtils;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.AppDialogs;
import app.callbacks.BasicLoadingDialog;
import app.callbacks.ConsecutiveAdRewardDialog;
import app.callbacks.HasScreen;
import app.callbacks.MiscUtils;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.PriceQuote;
import app.callbacks.PromptMode;
import app.callbacks.RingtoneKind;
import app.callbacks.SelectionState;
import app.callbacks.ServerResponseHandler;
import app.handlers.ResponseConsumer;
import app.lookup.RateLookupCallback;
import app.rates.RatesManager;
import app.rates.RatesParser;
import app.tasks7.ContactLookup;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import retrofit2.Call;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Single owner of one "watch ad, earn credit" user flow. Starting a session finishes the previous one, so at most
 * one session is current. Every exit path ends in {@link #finish(boolean)}, which leaves the session dead and
 * dismisses its dialog.
 **/
public final class AdStreakSession implements DefaultLifecycleObserver
{
    /**
     * Slot for the live session. start finishes whatever this still points to before storing the
     * new session, and finish clears it only while it points to that same session, so a late
     * finish of an old session cannot clear a newer one.
     */
    public static WeakReference<AdStreakSession> currentSession = new WeakReference<>(null);
    public final Activity activity;
    public final RingtoneKind sessionType;
    public final Runnable onFinished;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Step marker: 1 or 2 while loading, 3 once the offer dialog may show, 6 after finish;
     * canProceed rejects 6, so most entry points stop on an ended session.
     */
    public int state = 1;
    /**
     * Latest known wallet balance; NaN until a refresh succeeds, and logResult treats NaN as a
     * failed refresh.
     */
    public double balance = Double.NaN;
    public String sessionId;
    /**
     * FALLBACK makes showDialog add a tier-reward text, and makes finish reset the ad manager's
     * reward flow even without an offer.
     */
    public PromptMode dialogState = PromptMode.STREAK;
    public SelectionState offer;
    public Dialog dialog;
    public boolean pendingRetry;
    /**
     * Request counter: start pre-increments it for the balance request, and DialogDismissTask logs
     * a failed refresh only when the index it carries still equals this value.
     */
    public int sessionSeq;
    /** Counts the balance refreshes after watched ads; an answer to an older refresh is dropped. */
    public int balanceRequestCount;
    public int rewardCount;
    /**
     * Set by onCreditReceived once the rate lookup has answered, even when no usable rate came
     * back.
     */
    public boolean finished;
    public boolean inProgress;
    /**
     * Number of watched ads whose credit is not yet logged; logResult uses it as n and resets it
     * to zero, so each batch is logged once.
     */
    public int creditCount;
    /**
     * Balance from before the ads were watched; NaN makes logResult report result=unknown instead
     * of a delta.
     */
    public double baseline = Double.NaN;

    public Double credit; // credit rate from the rate lookup, used when the offer has no price

    public AdStreakSession(Activity activity, RingtoneKind type, Runnable onFinished)
    {
        this.activity = activity;
        this.sessionType = type;
        this.onFinished = onFinished;
    }

    /// Formats a credit {@code double} as a plain decimal for log strings: rounded HALF_UP to 2 decimals,
    /// trailing zeros stripped, and cut to at most 12 characters.
    public static String formatCredit(double value)
    {
        // BigDecimal.valueOf uses the double's shortest decimal string, so 1.005 rounds to 1.01,
        // and 2.5 becomes 2.50 before stripping turns it back into 2.5.
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
        // A zero result, including a value like -0.004 that rounds to 0.00, is forced to a scale-0
        // zero so it prints as 0 rather than 0.00.
        String text = (rounded.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : rounded.stripTrailingZeros())
                .toPlainString();
        // Longer text is cut, not rounded: 123456789012.5 becomes 123456789012.
        if (text.length() <= 12)
            return text;
        return text.substring(0, 12);
    }

    public static void start(Activity activity, RingtoneKind type, String number, Runnable onFinished)
    {
        // With an invalid activity no session is created, and the current session, if any, keeps
        // running.
        if (AppUtils.isActivityInvalid(activity))
            return;

        AdStreakSession existing = currentSession.get();
        if (existing != null)
        {
            // The replaced session ends without running its onFinished; its finish also clears
            // currentSession, which the next lines overwrite.
            existing.finish(false);
        }
        AdStreakSession session = new AdStreakSession(activity, type, onFinished);
        currentSession = new WeakReference<>(session);
        // Registering as an observer lets onResume show a deferred offer and onDestroy end the
        // session; finish removes the observer again.
        if (activity instanceof LifecycleOwner)
        {
            ((LifecycleOwner) activity).getLifecycle().addObserver(session);
        }
        session.dialog = AppDialogs.showLoadingDialog(activity, activity.getString(R.string.consecutive_ad_session_loading), null, new AdStepRunnable(session, 2));
        // If no loading dialog could be shown, the session ends at once and, if the activity
        // permits, runs onFinished; no request has been sent yet.
        if (session.dialog == null)
        {
            session.finish(true);
            return;
        }

        // The first balance request of a session carries index 1; SessionRequestCallback posts its
        // results with this index so a stale failure is ignored.
        final int index = ++session.sessionSeq;
        ServerSideApi.getAccountBalance(activity, new SessionRequestCallback(session, index), false);

        // Region detected from the number; it keys the regional rate lookup for non-call sessions
        // and goes into the offer quote.
        session.sessionId = PhoneNumberUtils.detectRegion(number);
        if (number != null && !number.isEmpty())
        {
            // Call sessions ask the server for the number's credit rate and other sessions load
            // regional rates. With no number or no region, onCreditReceived(null) runs
            // synchronously while state is still 1, so it only marks the lookup as answered.
            if (session.sessionType == RingtoneKind.CALL)
            {
                RatesParser.getInstance();
                AuthCallback rateCallback = new AuthCallback(session, 27);
                ServerSideApi.requestCreditRate(new RateLookupCallback(20, rateCallback, number), number);
            }
            else if (session.sessionId != null && !session.sessionId.isEmpty())
            {
                RatesManager ratesManager = RatesManager.getInstance();
                Object[] regions = {session.sessionId};
                ArrayList<Object> regionList = new ArrayList<>(1);
                Object region = regions[0];
                ratesManager.storeRates(false, MiscUtils.listWith(region, regionList, region, regionList), new AppContextHolder(session, ratesManager, session.sessionId, false, 29));
            }
            else
            {
                session.onCreditReceived(null);
            }
        }
        else
        {
            session.onCreditReceived(null);
        }

        String mediaType = session.sessionType == RingtoneKind.CALL ? "call" : "sms";
        String FCCtoken = "";
        ResponseConsumer streakHandler = new ResponseConsumer(session, 16);
        // Opens the streak session on the server with a new random UUID per call plus the user's
        // device, token, number, account and tracking identifiers; the reply goes to
        // streakHandler.
        Call call = ServerSideApi.apiService.startAdStreakSession(FCCtoken, UUID.randomUUID().toString(), "YOUR_AD_STREAK_SECRET", "android", UserInfo.instance.getDeviceId(), UserInfo.getUserToken(), UserInfo.getUserNumber(), UserInfo.getAccountId(), ContactUtils.getTrackingId(), number, mediaType);
        // The call is enqueued asynchronously, so start returns before the balance, rate or streak
        // answers arrive.
        call.enqueue(new MultiPurposeHandler(new ServerResponseHandler(2, mediaType, streakHandler), "ad_streak_session", false, 8));
    }

    @Override
    public void onResume(LifecycleOwner owner)
    {
        // Shows the offer that showDialog skipped while the activity was below RESUMED; showDialog
        // still returns early unless state is 3.
        showDialog();
    }

    /// Rate load completion.
    ///
    public void onCreditReceived(Double result)
    {
        // Returns on an ended session, and finishes a session whose activity became invalid.
        if (!canProceed())
            return;

        finished = true;

        // Only override the server-quoted credit if it is missing. The server quote takes priority.
        if (this.offer == null || this.offer.price == null)
        {
            // Only a finite positive rate is kept: null, NaN, infinity, 0.0 or -1.0 leave credit
            // as it was.
            if (result != null && Double.isFinite(result) && result > 0)
            {
                this.credit = result;
            }
        }

        // In state 2 with the loading dialog up, that dialog is dismissed before AdStepRunnable
        // step 3 runs. In state 3 the open offer is refreshed with the new credit. In state 1
        // nothing is shown yet.
        if (this.state == 2 && this.dialog instanceof BasicLoadingDialog)
        {
            ((BasicLoadingDialog) this.dialog).dismissThen(new AdStepRunnable(this, 3));
        }
        else if (this.state == 3)
        {
            showDialog();
        }
    }

    public void finish(boolean invokeCallback)
    {
        // A second call returns here, so finish never dismisses twice or runs onFinished twice.
        if (this.state == 6)
            return;

        this.state = 6;
        if (currentSession.get() == this)
        {
            currentSession.clear();
        }
        // Drops tasks already posted to the main-thread handler, such as balance results from
        // SessionRequestCallback, so they do not reach the ended session.
        this.handler.removeCallbacksAndMessages(null);

        // Reset the ad manager's reward flow if this session may have used it.
        if (this.offer != null || this.dialogState == PromptMode.FALLBACK)
        {
            AdWaterfallManager manager = AdWaterfallManager.getInstance();
            // Only a manager in the local-floor reward flow is reset: its callbacks and request
            // tag are cleared first, then the waterfall is completed and its leave and connecting
            // dialogs are closed.
            if (manager.useLocalFloor)
            {
                manager.onRewarded = null;
                manager.onClosed = null;
                manager.onFailed = null;
                manager.requestTag = null;
                manager.useLocalFloor = false;
                manager.completeWaterfall();
                Dialog rewardDialog = manager.leaveDialog;
                if (rewardDialog != null)
                {
                    rewardDialog.dismiss();
                }
                manager.leaveDialog = null;
                ContactLookup.dismissSafely(manager.connectingDialog);
            }
        }

        Activity activity = this.activity;
        boolean isLifecycleOwner = activity instanceof LifecycleOwner;
        if (isLifecycleOwner)
        {
            // Stop observing the activity's lifecycle.
            ((LifecycleOwner) activity).getLifecycle().removeObserver(this);
        }

        Dialog dialog = this.dialog;
        // Only a showing dialog is dismissed; the reference itself is kept.
        if (dialog != null && dialog.isShowing())
        {
            this.dialog.dismiss();
        }
        // onFinished runs only when requested, when the activity is still valid and, for lifecycle
        // owners, when it is not DESTROYED. On canProceed's invalid-activity path this check makes
        // finish(true) end the session without the callback.
        if (invokeCallback && !AppUtils.isActivityInvalid(activity) && (!isLifecycleOwner || ((LifecycleRegistry) ((LifecycleOwner) activity).getLifecycle()).getCurrentState() != Lifecycle.State.DESTROYED))
        {
            Runnable andThen = this.onFinished;
            if (andThen != null)
                andThen.run();
        }
    }

    /// Emits the credit result for the ads watched in this session. Compares the refreshed wallet balance
    /// with the baseline and reports the observed credit delta, or a failed refresh.
    ///
    public void logResult(boolean profile)
    {
        int count = this.creditCount;
        // Nothing pending: no event is logged and the counter is left untouched.
        if (count <= 0)
            return;

        // Reset before logging, so a repeated call for the same batch logs nothing.
        this.creditCount = 0;
        // A true profile, which DialogDismissTask passes for a failed balance request, or a NaN
        // balance falls through to result=refresh_failed.
        if (!profile && Double.isFinite(this.balance))
        {
            double baseline = this.baseline;
            if (!Double.isFinite(baseline))
            {
                logEvent("consecutive_ad_credit", "n=" + count, "result=unknown", "bal=" + formatCredit(this.balance));
                return;
            }
            double delta = this.balance - baseline;
            // Example: baseline 10.0 and balance 10.5 give delta 0.5, result=ok and delta=0.5; a
            // change below 1e-7 counts as unchanged.
            String result = Math.abs(delta) < 1e-7 ? "unchanged" : "ok";
            String deltaString = formatCredit(delta);
            // With a quoted offer and a known credit rate, also log the expected credit.
            String expectedCreditLabel = "";
            SelectionState capturedOffer = this.offer;
            Double capturedCredit = this.credit;
            // The expected credit needs an offer with at least count items and a finite positive
            // rate; the item at position count-1 is cast to Double.
            if (capturedOffer != null && count >= 1 && count <= capturedOffer.items.size() && capturedCredit != null && Double.isFinite(capturedCredit) && !(capturedCredit <= 0.0))
            {
                // Example: count 2, items [0.5, 1.2] and credit 0.02 give 1.2 * 0.02 = 0.024,
                // logged as exp=0.02.
                double expectedDelta = (Double) capturedOffer.items.get(count - 1) * capturedCredit;
                if (Double.isFinite(expectedDelta))
                {
                    expectedCreditLabel = "exp=" + formatCredit(expectedDelta);
                }
            }
            logEvent("consecutive_ad_credit", "n=" + count, "result=" + result, "delta=" + deltaString, expectedCreditLabel, "bal=" + formatCredit(this.balance));
            return;
        }
        logEvent("consecutive_ad_credit", "n=" + count, "result=refresh_failed");
    }

    /**
     * Moves the session from loading to the offer dialog.
     */
    public void markReady()
    {
        // Acts only from a loading state; in state 3 or 6 the call does nothing.
        if (canProceed() && (this.state == 1 || this.state == 2))
        {
            // The loading dialog reference is dropped here without being dismissed, and showDialog
            // stores the new offer dialog in its place.
            this.dialog = null;
            this.state = 3;
            showDialog();
        }
    }

    /**
     * Whether the session may continue with the next step. If the activity is gone, finishes the session and returns false.
     */
    public boolean canProceed()
    {
        if (this.state == 6)
            return false;
        boolean ok = !AppUtils.isActivityInvalid(this.activity);
        // finish(true) cannot run onFinished here, because finish checks the same activity
        // validity before calling it.
        if (!ok)
            finish(true);
        return ok;
    }

    public void onCloseAd()
    {
        if (!canProceed())
            return;
        // Closing acts only while the offer is in state 3; in loading states the call is ignored.
        if (this.state == 3)
        {
            // With a destroyed activity the session is left to onDestroy, which finishes it
            // without onFinished.
            if (!(this.activity instanceof LifecycleOwner) || ((LifecycleRegistry) ((LifecycleOwner) this.activity).getLifecycle()).getCurrentState() != Lifecycle.State.DESTROYED)
            {
                finish(false);
                // finish(false) skips its own callback, so onFinished runs here without finish's
                // validity check; canProceed has already passed it.
                Runnable andThen = this.onFinished;
                if (andThen != null)
                    andThen.run();
            }
        }
    }

    public void showDialog()
    {
        if (!canProceed())
            return;
        // Offers are drawn only in state 3; loading states wait for markReady or onCreditReceived.
        if (this.state != 3)
            return;

        // Only show the offer while the activity is at least resumed.
        if (this.activity instanceof LifecycleOwner && !((LifecycleRegistry) ((LifecycleOwner) this.activity).getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            return;

        String creditText = "";
        // The fallback text formats the tier reward with US symbols and at most two decimals, so
        // 1.5 prints as 1.5 and 2.0 as 2.
        if (this.dialogState == PromptMode.FALLBACK)
        {
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
            creditText = new DecimalFormat("0.##", symbols).format(AdWaterfallManager.rewardForTier());
        }

        int rewardCount = this.rewardCount;
        double balance = this.balance;
        Double credit = this.credit;
        // Without an offer the quote gets an empty item list.
        List items = this.offer == null ? Collections.EMPTY_LIST : this.offer.items;
        String sessionId = this.sessionId;
        PromptMode mode = this.dialogState;
        RingtoneKind kind = this.sessionType;
        PriceQuote quote = new PriceQuote(kind, rewardCount, balance, credit, items, sessionId, mode, creditText);
        // An offer dialog that is already showing is rebound with the new quote rather than
        // replaced, so pendingRetry is neither passed nor cleared.
        if (this.dialog instanceof ConsecutiveAdRewardDialog)
        {
            ConsecutiveAdRewardDialog dialog = (ConsecutiveAdRewardDialog) this.dialog;
            if (this.dialog.isShowing())
            {
                ConsecutiveAdRewardDialog.bindOffer(dialog.binding, quote, false);
                return;
            }
        }
        boolean retry = this.pendingRetry;
        AdStepRunnable onPositive = new AdStepRunnable(this, 0);
        AdStepRunnable onNegative = new AdStepRunnable(this, 1);
        // AdStepRunnable 0 and 1 become the positive and negative actions of the new dialog.
        ConsecutiveAdRewardDialog dialog = AppUtils.isActivityInvalid(this.activity) ? null : new ConsecutiveAdRewardDialog(this.activity, quote, retry, onPositive, onNegative);
        this.dialog = dialog;
        if (dialog != null)
        {
            this.dialog.show();
            // pendingRetry is consumed only when a dialog is actually shown.
            this.pendingRetry = false;
        }
    }

    public String formatReward(int index)
    {
        SelectionState capturedOffer = this.offer;
        // The index is 1-based: with items [0.5, 1.25], index 2 gives r2=1.25, and index 0 or 3
        // gives an empty string.
        if (capturedOffer == null || index < 1 || index > capturedOffer.items.size())
            return "";
        return "r" + index + "=" + formatCredit((Double) this.offer.items.get(index - 1));
    }

    /// Logs an ad-streak event against the live screen component, falling back to the
    /// credits provider for activities that do not expose one.
    public void logEvent(String event, String... parts)
    {
        Activity activity = this.activity;
        AnalyticsComponent screen = activity instanceof HasScreen ? ((HasScreen) activity).getScreen() : AnalyticsComponent.CREDITS_PROVIDER;
        AnalyticsLogger.getInstance().logEventWithLabel(screen, AnalyticsEvent.userAction, AnalyticsLogger.joinKeyParts(event, parts));
    }

    /// Emits the per-mode session event. Encodes the RingtoneKind, the mode, the first three quoted
    /// rewards, the offer label and an optional reason.
    ///
    public void logSessionEvent(String mode, String reason)
    {
        String use = "use=" + (this.sessionType == RingtoneKind.CALL ? "call" : "text");
        String modeLabel = "mode=" + mode;
        String r1 = formatReward(1);
        String r2 = formatReward(2);
        String r3 = formatReward(3);
        String sform = this.offer == null ? "" : "sid=" + this.offer.label;
        // A missing offer or reason yields empty parts, which are still passed to logEvent in
        // fixed order.
        String reasonLabel = reason != null ? "reason=" + reason : "";
        logEvent("consecutive_ad_session", use, modeLabel, r1, r2, r3, sform, reasonLabel);
    }

    @Override
    public void onDestroy(LifecycleOwner owner)
    {
        // Abort the session without running onFinished.
        finish(false);
    }
}
