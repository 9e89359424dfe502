package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding written by hand for two layouts: the expired-plan hard warning (included in
 * activity_expired_plan_new) and the eSIM purchase screen (activity_data_plan_purchase). Views of
 * the other layout stay null.
 */
public final class HardWarningBinding implements ViewBinding {
    public final ConstraintLayout root;
    // hard warning
    public final ConstraintLayout warningRoot;
    public final View activityDivider;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout headerView;
    public final CounterBinding stepRow;
    public final CounterBinding validDaysRow;
    public final TextView activitiesText;
    public final TextView callRecordsText;
    public final TextView dataWipedWarningText;
    public final TextView messagesText;
    public final TextView contactsDescText;
    public final TextView socialDescText;
    public final TextView socialCountText;
    public final TextView contactsListText;
    // eSIM purchase
    public final AppCompatButton emptyRetryButton;
    public final AppCompatButton tryAgainButton;
    public final RecyclerView planList;
    public final Object bottomBar;
    public final TabLayout tabs;
    public final NestedScrollView emptyContainer;
    public final NestedScrollView failedContainer;
    public final FrameLayout loadingFrame;
    public final ImageView loadingIcon;
    public final NestedScrollView scrollView;
    public final FrameLayout stateHost;
    public final Object top;
    public final ConstraintLayout content;
    // the names the screens read: connection line, and the purchase screen's state views
    public final TextView connectionText;
    public final NestedScrollView contentView;
    public final NestedScrollView emptyView;
    public final NestedScrollView errorView;
    public final ImageView loadingImage;

    /** The hard warning. */
    public HardWarningBinding(ConstraintLayout root, View activityDivider, ConstraintLayout activitiesCard,
            ConstraintLayout activitiesDeleted, CounterBinding lockMissedCalls, CounterBinding lockUnreadMessages,
            TextView tvActivitiesMissed, TextView tvCallRecords, TextView tvDataWipedWarning, TextView tvMessages,
            TextView tvMissedCallsDesc, TextView tvSocialDesc, TextView tvSocialTitle, TextView tvUnreadMessagesDesc) {
        this.root = root;
        this.warningRoot = root;
        this.activityDivider = activityDivider;
        this.contentLayout = activitiesCard;
        this.headerView = activitiesDeleted;
        this.stepRow = lockMissedCalls;
        this.validDaysRow = lockUnreadMessages;
        this.activitiesText = tvActivitiesMissed;
        this.callRecordsText = tvCallRecords;
        this.dataWipedWarningText = tvDataWipedWarning;
        this.messagesText = tvMessages;
        this.contactsDescText = tvMissedCallsDesc;
        this.socialDescText = tvSocialDesc;
        this.socialCountText = tvSocialTitle;
        this.contactsListText = tvUnreadMessagesDesc;
        this.emptyRetryButton = null;
        this.tryAgainButton = null;
        this.planList = null;
        this.bottomBar = null;
        this.tabs = null;
        this.emptyContainer = null;
        this.failedContainer = null;
        this.loadingFrame = null;
        this.loadingIcon = null;
        this.scrollView = null;
        this.stateHost = null;
        this.top = null;
        this.content = null;
        this.connectionText = tvDataWipedWarning;
        this.contentView = null;
        this.emptyView = null;
        this.errorView = null;
        this.loadingImage = null;
    }

    /** The eSIM purchase screen. */
    public HardWarningBinding(ConstraintLayout root, AppCompatButton emptyRetryButton, AppCompatButton tryAgainButton,
            RecyclerView planList, Object bottomBar, TabLayout tabs, NestedScrollView emptyContainer,
            NestedScrollView failedContainer, FrameLayout loadingFrame, ImageView loadingIcon, NestedScrollView scrollView,
            FrameLayout stateHost, Object top, ConstraintLayout content) {
        this.root = root;
        this.warningRoot = null;
        this.activityDivider = null;
        this.contentLayout = null;
        this.headerView = null;
        this.stepRow = null;
        this.validDaysRow = null;
        this.activitiesText = null;
        this.callRecordsText = null;
        this.dataWipedWarningText = null;
        this.messagesText = null;
        this.contactsDescText = null;
        this.socialDescText = null;
        this.socialCountText = null;
        this.contactsListText = null;
        this.emptyRetryButton = emptyRetryButton;
        this.tryAgainButton = tryAgainButton;
        this.planList = planList;
        this.bottomBar = bottomBar;
        this.tabs = tabs;
        this.emptyContainer = emptyContainer;
        this.failedContainer = failedContainer;
        this.loadingFrame = loadingFrame;
        this.loadingIcon = loadingIcon;
        this.scrollView = scrollView;
        this.stateHost = stateHost;
        this.top = top;
        this.content = content;
        this.connectionText = null;
        this.contentView = scrollView;
        this.emptyView = emptyContainer;
        this.errorView = failedContainer;
        this.loadingImage = loadingIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
