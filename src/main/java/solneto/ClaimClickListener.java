/*
 * Handles clicks for the activity and picks its behaviour by kind. Kind 0 starts a claim of the
 * first claimable reward milestone in the current UI state. Any other kind asks the view model to
 * reload.
 */
package solneto;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ResponseHandler3;
import app.callbacks4.ChatStreaks;
import app.dispatch.StringFormatter;
import app.streak.rewards.RewardClaimState;
import app.streak.rewards.RewardMilestone;
import app.streak.rewards.StreakRewards;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.tabs.feature_chat_streak.SolneToActivity;

public final class ClaimClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick, and only the value 0 has a branch of its own.
     */
    public final int kind;
    public final SolneToActivity activity;

    public ClaimClickListener(final SolneToActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0:
                final SolneToViewModel viewModel = this.activity.viewModel;
                final MutableLiveData uiLive = viewModel.uiState;
                final SolneToUiState ui = (SolneToUiState) uiLive.getValue();
                final SolneToState state = ui.state;
                final StreakRewards rewards = ui.claim;
                // A claim can start only from CONTENT or ERROR, so clicks in any other phase are
                // ignored, including a second click while a claim is already under way.
                if (state != SolneToState.CONTENT && state != SolneToState.ERROR) {
                    break;
                }
                RewardMilestone next = null;
                // The labeled block stops at the first claimable milestone; if rewards is null or
                // none can be claimed, next stays null and the click does nothing.
                l1: {
                    if (rewards != null) {
                        for (Object reward : rewards.rewards) {
                            RewardMilestone r = (RewardMilestone) reward;
                            // take the first reward that can be claimed
                            if(r.claimState != RewardClaimState.CLAIMABLE) continue;
                            next = r;
                            break l1;
                        }
                    }
                }

                if (next != null) {
                    int day = next.absoluteDay;
                    String label = StringFormatter.withPrefix(day, "chat_streak_claim|day=");
                    AnalyticsLogger.getInstance().logEventWithLabel(ChatStreaks.log, AnalyticsEvent.userAction, label);
                    // The phase moves to CLAIMING before the request is sent, so the check above
                    // turns away repeat clicks until something sets the phase again.
                    uiLive.setValue(new SolneToUiState(SolneToState.CLAIMING, rewards));
                    // The handler gets the view model, the UI state from before the claim and the
                    // chosen milestone.
                    ServerSideApi.getSolneToRewards(day, new ResponseHandler3(viewModel, ui, next, 4));
                }
                break;
            default:
                // load ignores the call while a load or a claim is running.
                this.activity.viewModel.load();
                break;
        }
    }
}
