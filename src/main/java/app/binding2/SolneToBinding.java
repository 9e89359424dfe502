package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import loading.LoadingOverlayBinding;

/**
 * View binding written by hand for two layouts: the chat streak row (list_view_item_chat_streak:
 * date and spark) and the chat streak screen (activity_chat_streak). Views of the other layout stay null.
 */
public final class SolneToBinding implements ViewBinding {
    public final View root;
    public final View rootView;
    public final TextView solneToDate;
    public final TextView solneToSpark;
    public final AppCompatButton claimButton;
    public final LoadingOverlayBinding loading;
    public final TextView longestStreakDays;
    public final TextView nextReward;
    public final TextView noRewards;
    public final TextView progressLabel;
    public final LinearLayout progressRow;
    public final TextView restoreRule;
    public final LinearLayout rewardTiers;
    public final NestedScrollView rewardsContent;
    public final ProgressBar streakProgress;

    /** The streak row of the chat list. */
    public SolneToBinding(LinearLayout root, TextView solneToDate, TextView solneToSpark) {
        this.root = root;
        this.rootView = root;
        this.solneToDate = solneToDate;
        this.solneToSpark = solneToSpark;
        this.claimButton = null;
        this.loading = null;
        this.longestStreakDays = null;
        this.nextReward = null;
        this.noRewards = null;
        this.progressLabel = null;
        this.progressRow = null;
        this.restoreRule = null;
        this.rewardTiers = null;
        this.rewardsContent = null;
        this.streakProgress = null;
    }

    /** The chat streak screen. */
    public SolneToBinding(ConstraintLayout root, AppCompatButton claimButton, LoadingOverlayBinding loading,
            TextView longestStreakDays, TextView nextReward, TextView noRewards, TextView progressLabel,
            LinearLayout progressRow, TextView restoreRule, LinearLayout rewardTiers, NestedScrollView rewardsContent,
            ProgressBar streakProgress) {
        this.root = root;
        this.rootView = root;
        this.solneToDate = null;
        this.solneToSpark = null;
        this.claimButton = claimButton;
        this.loading = loading;
        this.longestStreakDays = longestStreakDays;
        this.nextReward = nextReward;
        this.noRewards = noRewards;
        this.progressLabel = progressLabel;
        this.progressRow = progressRow;
        this.restoreRule = restoreRule;
        this.rewardTiers = rewardTiers;
        this.rewardsContent = rewardsContent;
        this.streakProgress = streakProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
