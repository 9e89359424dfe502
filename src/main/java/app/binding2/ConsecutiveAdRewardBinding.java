package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout dialog_consecutive_ad_reward, written by hand: its root and the views the code reads. */
public final class ConsecutiveAdRewardBinding implements ViewBinding {
    public final android.widget.FrameLayout rootView;
    public final android.widget.FrameLayout root;
    public final androidx.appcompat.widget.AppCompatImageButton closeRewards;
    public final android.widget.FrameLayout rootLayout;
    public final app.rows.ChannelRowBinding first;
    public final android.view.View milestoneFirst;
    public final android.view.View milestoneSecond;
    public final android.view.View milestoneThird;
    public final android.view.View progressFirst;
    public final android.view.View progressSecond;
    public final android.widget.TextView rewardEstimate;
    public final android.widget.ImageView icon;
    public final androidx.constraintlayout.widget.ConstraintLayout rewardProgress;
    public final android.widget.TextView rewardTitle;
    public final android.widget.TextView rewardTotal;
    public final app.rows.ChannelRowBinding second;
    public final app.rows.ChannelRowBinding third;
    public final android.widget.Button watchMore;
    public final android.widget.TextView offerText;
    public final androidx.constraintlayout.widget.ConstraintLayout progressRow;

    public ConsecutiveAdRewardBinding(android.widget.FrameLayout rootView, androidx.appcompat.widget.AppCompatImageButton closeRewards, android.widget.FrameLayout rootLayout, app.rows.ChannelRowBinding first, android.view.View milestoneFirst, android.view.View milestoneSecond, android.view.View milestoneThird, android.view.View progressFirst, android.view.View progressSecond, android.widget.TextView rewardEstimate, android.widget.ImageView icon, androidx.constraintlayout.widget.ConstraintLayout rewardProgress, android.widget.TextView rewardTitle, android.widget.TextView rewardTotal, app.rows.ChannelRowBinding second, app.rows.ChannelRowBinding third, android.widget.Button watchMore) {
        this.rootView = rootView;
        this.root = rootView;
        this.closeRewards = closeRewards;
        this.rootLayout = rootLayout;
        this.first = first;
        this.milestoneFirst = milestoneFirst;
        this.milestoneSecond = milestoneSecond;
        this.milestoneThird = milestoneThird;
        this.progressFirst = progressFirst;
        this.progressSecond = progressSecond;
        this.rewardEstimate = rewardEstimate;
        this.icon = icon;
        this.rewardProgress = rewardProgress;
        this.rewardTitle = rewardTitle;
        this.rewardTotal = rewardTotal;
        this.second = second;
        this.third = third;
        this.watchMore = watchMore;
        this.offerText = this.rewardTitle;
        this.progressRow = this.rewardProgress;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }
}
