/*
 * Runs one step of a rewarded-ad streak, chosen by stepId, against a shared AdStreakSession. Step
 * 0 starts a rewarded flow and creates the instances for steps 4, 5 and 6, which that flow later
 * runs. Step 5 may create step 7 for the completion dialog. Those steps move session.state between
 * 3 (idle between ads), 4 (ad running) and 5 (unavailable dialog open). Each step except 1, 3 and
 * the default first checks canProceed(), so a step that runs after the session has stopped does
 * nothing.
 */
package app.ads2;

import android.app.Activity;

import app.callbacks.AppDialogs;
import app.callbacks.BalanceUpdateCallback;
import app.callbacks.DismissCallback;
import app.callbacks.PromptMode;
import app.dispatch.StringFormatter;

import com.pelrenor.app.network.ServerSideApi;

public final class AdStepRunnable implements Runnable {
    /**
     * Picks the branch in run(): 0 starts an ad, 4 to 6 react to the flow started in step 0, and
     * any value not listed (7 here) shows a rewarded ad with no callbacks.
     */
    public final int stepId;
    public final AdStreakSession session;
    public AdStepRunnable(AdStreakSession session, int stepId) {
        this.stepId = stepId;
        this.session = session;
    }

    @Override
    public void run() {
        switch (this.stepId) {
            case 0:
                this.session.dialog = null;
                // The state 3 check lets only one ad start per idle period; setting state 4 right
                // away makes a second run of step 0 a no-op.
                if (this.session.canProceed() && this.session.state == 3) {
                    this.session.state = 4;
                    this.session.inProgress = false;
                    // The streak count is the number of rewards so far plus the one being watched;
                    // for example, rewardCount 2 gives n = 3, which is stored and logged as "n=3".
                    // The max only matters if rewardCount is negative.
                    int n = this.session.rewardCount + 1;
                    AdWaterfallManager mgr = AdWaterfallManager.getInstance();
                    int candidate = Math.max(n, 1);
                    mgr.consecutiveAdCount = candidate;
                    mgr.requestId = null;
                    Activity act = this.session.activity;
                    String sid = this.session.offer != null ? this.session.offer.label : null;
                    // These three runnables are passed to showRewardedFlow in this order, and each
                    // re-checks that state is still 4 before acting.
                    AdStepRunnable onCompleted = new AdStepRunnable(this.session, 4);
                    AdStepRunnable onError = new AdStepRunnable(this.session, 5);
                    AdStepRunnable onCancelled = new AdStepRunnable(this.session, 6);
                    mgr.requestTag = sid;
                    mgr.showRewardedFlow(act, true, onCompleted, onError, onCancelled);
                    this.session.logEvent("consecutive_ad", StringFormatter.withPrefix(n, "n="), "step=watch", this.session.offer == null ? "" : "sid=" + this.session.offer.label);
                }
                break;
            case 1:
                this.session.onCloseAd();
                break;
            case 2:
                if (this.session.canProceed()) {
                    if (this.session.state == 1) {
                        this.session.dialogState = PromptMode.FALLBACK;
                        this.session.logSessionEvent("fallback", "timeout");
                    }
                    this.session.markReady();
                }
                break;
            case 3:
                this.session.markReady();
                break;
            case 4:
                if (this.session.canProceed() && this.session.state == 4) {
                    // Records that the running ad reached this step; step 5 reads this flag to
                    // decide whether to credit and count a reward.
                    this.session.inProgress = true;
                }
                break;
            case 5:
                // Ends the running ad: state goes back to 3, and inProgress decides between the
                // reward path and the plain re-prompt path.
                if (this.session.canProceed() && this.session.state == 4) {
                    Activity act = this.session.activity;
                    this.session.state = 3;
                    if (this.session.inProgress) {
                        // The balance refresh is built from rewardCount + 1 before rewardCount
                        // itself is incremented below. The current balance is saved as the
                        // baseline, and each refresh gets the next value of balanceRequestCount.
                        this.session.creditCount = this.session.rewardCount + 1;
                        double balance = this.session.baseline = this.session.balance;
                        int requestCount = ++this.session.balanceRequestCount;
                        BalanceUpdateCallback updateCallback = new BalanceUpdateCallback(requestCount, 3, this.session);
                        BalanceRefreshRequest refreshRequest = new BalanceRefreshRequest(act, balance, updateCallback);
                        BalanceRefreshTask refreshTask = new BalanceRefreshTask(refreshRequest, 0);
                        ServerSideApi.refreshBalance(refreshRequest.activity, refreshTask, false);
                    }
                    // In FALLBACK mode the session is closed after this ad instead of offering
                    // another one. The completion dialog appears only if a reward was recorded.
                    if (this.session.dialogState == PromptMode.FALLBACK) {
                        if (this.session.inProgress) {
                            AppDialogs.showRewardedAdCompletedDialog(act, new AdStepRunnable(this.session, 7), null, null);
                        }
                        this.session.onCloseAd();
                    } else {
                        if (!this.session.inProgress) {
                            this.session.showDialog();
                        } else {
                            // The reward is counted here, and the flag is reset so that the next
                            // ad starts from false. pendingRetry marks the prompt shown next as a
                            // follow-up.
                            this.session.rewardCount++;
                            this.session.inProgress = false;
                            this.session.pendingRetry = true;
                            this.session.showDialog();
                        }
                    }
                }
                break;
            case 6:
                if (this.session.canProceed() && this.session.state == 4) {
                    this.session.state = 5;
                    this.session.dialog = AppDialogs.showAdUnavailableDialog(this.session.activity);
                    // The dismiss callback is attached only when a dialog was actually shown;
                    // without one, the session returns to state 3 and prompts again at once.
                    if (this.session.dialog != null) {
                        this.session.dialog.setOnDismissListener(new DismissCallback(this.session, 11));
                    } else {
                        this.session.state = 3;
                        this.session.showDialog();
                    }
                }
                break;
            default:
                AdWaterfallManager.getInstance().showRewardedAd(this.session.activity, null, null, null);
                break;
        }
    }
}
