/*
 * Inflates one activity layout and gathers its views into a holder, throwing as soon as any
 * expected view is absent. inflate searches in a fixed order: first top-level views under the
 * root, then the children of the hard-warning view (searched inside that view, with each counter's
 * text searched inside its counter), then the remaining top-level views. Each lookup records its
 * id before searching, so a failure can name the missing view. Once every lookup succeeds, the
 * constructor receives the views to keep, and getRoot returns the root for display.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.support2.CommonUtils;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.BenefitListBinding;
import app.layout.Column;

/**
 * Holds the views found by inflate; the fields are final and set once, so each inflated tree needs
 * its own instance.
 */
public final class BririVelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Binding of the included benefit list, built from the view with id bririVelBenefitList.
     */
    @NonNull
    public final BenefitListBinding benefitList;

    /**
     * Built by Column.bind from the bririVelLoading view.
     */
    @NonNull
    public final Column loadingState;

    /**
     * Receives tvReactivationCountdown, not the countdown label view.
     */
    @NonNull
    public final TextView countdownText;

    /**
     * Assembled by hand in inflate from the children of bririVelHardWarning rather than through a
     * bind method.
     */
    @NonNull
    public final HardWarningBinding hardWarning;

    @NonNull
    public final LinearLayout reactivateButton;

    /**
     * Receives tvReactivate.
     */
    @NonNull
    public final TextView reactivateText;

    @NonNull
    public final LinearLayout reactivationCountdownCard;

    /**
     * Receives tvBririVelRevoked.
     */
    @NonNull
    public final TextView revokedText;

    /**
     * Receives tvBririVelTitle.
     */
    @NonNull
    public final TextView titleText;


    /**
     * Parameter order differs from field declaration order, and the last four parameters are all
     * TextView, so swapping two of them at a call site still compiles and quietly stores views in
     * the wrong fields; inflate passes the revoked, title, reactivate and countdown texts in that
     * order.
     */
    public BririVelBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BenefitListBinding benefitList,
            @NonNull HardWarningBinding hardWarning,
            @NonNull Column loadingState,
            @NonNull LinearLayout reactivateButton,
            @NonNull LinearLayout reactivationCountdownCardView,
            @NonNull TextView revokedText,
            @NonNull TextView titleText,
            @NonNull TextView reactivateText,
            @NonNull TextView countdownTextView
    ) {
        this.rootView = rootView;
        this.benefitList = benefitList;
        this.hardWarning = hardWarning;
        this.loadingState = loadingState;
        this.reactivateButton = reactivateButton;
        this.reactivationCountdownCard = reactivationCountdownCardView;
        this.revokedText = revokedText;
        this.titleText = titleText;
        this.reactivateText = reactivateText;
        this.countdownText = countdownTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BririVelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root view is returned
        // unattached, so the caller must place it, for example with setContentView.
        View root = inflater.inflate(R.layout.activity_expired_plan_new, null, false);

        // Holds the id of the top-level lookup in progress; it is read only after a break out of
        // missingId, to name the view that was not found.
        int id;

        // Every failed lookup breaks out of this block, skipping the return at its end and landing
        // on the error code after it; reaching the return means every lookup succeeded.
        missingId:
        {
            id = R.id.bririVelBenefitList;
            View benefitListView = CommonUtils.findChildViewById(R.id.bririVelBenefitList, root);
            if (benefitListView == null) break missingId;
            // The included layout's binding is built as soon as its root is found; if a later
            // lookup fails, this binding is dropped along with everything else.
            BenefitListBinding benefitList = BenefitListBinding.bind(benefitListView);

            id = R.id.bririVelContentScroll;
            // The cast applies before the null check, so a view with this id that is not a
            // NestedScrollView fails with ClassCastException instead of the missing-view message;
            // the view only has to exist for inflate to succeed.
            NestedScrollView contentScroll = (NestedScrollView) CommonUtils.findChildViewById(R.id.bririVelContentScroll, root);
            if (contentScroll == null) break missingId;

            id = R.id.bririVelHardWarning;
            // Every view up to the hard-warning binding is searched inside this view, not under
            // the root.
            View hardWarningView = CommonUtils.findChildViewById(R.id.bririVelHardWarning, root);
            if (hardWarningView == null) break missingId;

            // Views missing inside the hard warning layout are reported against that layout
            int id2;
            // id2 is separate from id, so a missing child of the hard warning is named through
            // hardWarningView's resources. Meanwhile, id still holds bririVelHardWarning.
            missingId2:
            {
                // Example: if ivSocial is absent, id2 is ivSocial at the break, control skips past
                // the rest of this block to the hard-warning error, and the message ends in
                // id/ivSocial, resolved through hardWarningView's resources.
                id2 = R.id.activityDivider;
                View activityDivider = CommonUtils.findChildViewById(R.id.activityDivider, hardWarningView);
                if (activityDivider == null) break missingId2;

                id2 = R.id.hardWarningActivitiesCard;
                ConstraintLayout hardWarningActivitiesCard = (ConstraintLayout) CommonUtils.findChildViewById(R.id.hardWarningActivitiesCard, hardWarningView);
                if (hardWarningActivitiesCard == null) break missingId2;

                id2 = R.id.hardWarningActivitiesDeleted;
                ConstraintLayout hardWarningActivitiesDeleted = (ConstraintLayout) CommonUtils.findChildViewById(R.id.hardWarningActivitiesDeleted, hardWarningView);
                if (hardWarningActivitiesDeleted == null) break missingId2;

                id2 = R.id.hardWarningDataCard;
                ConstraintLayout hardWarningDataCard = (ConstraintLayout) CommonUtils.findChildViewById(R.id.hardWarningDataCard, hardWarningView);
                if (hardWarningDataCard == null) break missingId2;

                id2 = R.id.hardWarningDataWiped;
                ConstraintLayout hardWarningDataWiped = (ConstraintLayout) CommonUtils.findChildViewById(R.id.hardWarningDataWiped, hardWarningView);
                if (hardWarningDataWiped == null) break missingId2;

                id2 = R.id.ivActivitiesDeletedWarning;
                ImageView ivActivitiesDeletedWarning = (ImageView) CommonUtils.findChildViewById(R.id.ivActivitiesDeletedWarning, hardWarningView);
                if (ivActivitiesDeletedWarning == null) break missingId2;

                id2 = R.id.ivCallRecords;
                ImageView ivCallRecords = (ImageView) CommonUtils.findChildViewById(R.id.ivCallRecords, hardWarningView);
                if (ivCallRecords == null) break missingId2;

                id2 = R.id.ivDataWipedWarning;
                ImageView ivDataWipedWarning = (ImageView) CommonUtils.findChildViewById(R.id.ivDataWipedWarning, hardWarningView);
                if (ivDataWipedWarning == null) break missingId2;

                id2 = R.id.ivMessages;
                ImageView ivMessages = (ImageView) CommonUtils.findChildViewById(R.id.ivMessages, hardWarningView);
                if (ivMessages == null) break missingId2;

                id2 = R.id.ivMissedCalls;
                ImageView ivMissedCalls = (ImageView) CommonUtils.findChildViewById(R.id.ivMissedCalls, hardWarningView);
                if (ivMissedCalls == null) break missingId2;

                id2 = R.id.ivSocial;
                ImageView ivSocial = (ImageView) CommonUtils.findChildViewById(R.id.ivSocial, hardWarningView);
                if (ivSocial == null) break missingId2;

                id2 = R.id.ivUnreadMessages;
                ImageView ivUnreadMessages = (ImageView) CommonUtils.findChildViewById(R.id.ivUnreadMessages, hardWarningView);
                if (ivUnreadMessages == null) break missingId2;

                id2 = R.id.lockMissedCalls;
                View lockMissedCallsView = CommonUtils.findChildViewById(R.id.lockMissedCalls, hardWarningView);
                if (lockMissedCallsView == null) break missingId2;

                // No id2 is set here. tvLockCount is searched inside the counter view, and both
                // counters use that same id, so a miss throws at once with a message that names
                // tvLockCount but not which counter lacked it.
                TextView tvLockCount = (TextView) CommonUtils.findChildViewById(R.id.tvLockCount, lockMissedCallsView);

                if (tvLockCount == null) {
                    String missingId = lockMissedCallsView.getResources().getResourceName(R.id.tvLockCount);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }

                // The counter's root is cast to LinearLayout; the last argument is 1 here and 0
                // for the unread-messages counter below.
                CounterBinding lockMissedCalls = new CounterBinding((LinearLayout) lockMissedCallsView, tvLockCount, 1);

                id2 = R.id.lockUnreadMessages;
                View lockUnreadMessagesView = CommonUtils.findChildViewById(R.id.lockUnreadMessages, hardWarningView);
                if (lockUnreadMessagesView == null) break missingId2;

                // Same child id as above, but searched within the second counter, so each counter
                // resolves to its own TextView.
                TextView tvLockCountUnread = (TextView) CommonUtils.findChildViewById(R.id.tvLockCount, lockUnreadMessagesView);

                if (tvLockCountUnread == null) {
                    String missingId = lockUnreadMessagesView.getResources().getResourceName(R.id.tvLockCount);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }

                CounterBinding lockUnreadMessages = new CounterBinding((LinearLayout) lockUnreadMessagesView, tvLockCountUnread, 0);

                id2 = R.id.missedCallsContainer;
                LinearLayout missedCallsContainer = (LinearLayout) CommonUtils.findChildViewById(R.id.missedCallsContainer, hardWarningView);
                if (missedCallsContainer == null) break missingId2;

                id2 = R.id.missedCallsTextContainer;
                LinearLayout missedCallsTextContainer = (LinearLayout) CommonUtils.findChildViewById(R.id.missedCallsTextContainer, hardWarningView);
                if (missedCallsTextContainer == null) break missingId2;

                id2 = R.id.tvActivitiesDeletedWarning;
                TextView tvActivitiesDeletedWarning = (TextView) CommonUtils.findChildViewById(R.id.tvActivitiesDeletedWarning, hardWarningView);
                if (tvActivitiesDeletedWarning == null) break missingId2;

                id2 = R.id.tvActivitiesMissed;
                TextView tvActivitiesMissed = (TextView) CommonUtils.findChildViewById(R.id.tvActivitiesMissed, hardWarningView);
                if (tvActivitiesMissed == null) break missingId2;

                id2 = R.id.tvCallRecords;
                TextView tvCallRecords = (TextView) CommonUtils.findChildViewById(R.id.tvCallRecords, hardWarningView);
                if (tvCallRecords == null) break missingId2;

                id2 = R.id.tvDataWipedWarning;
                TextView tvDataWipedWarning = (TextView) CommonUtils.findChildViewById(R.id.tvDataWipedWarning, hardWarningView);
                if (tvDataWipedWarning == null) break missingId2;

                id2 = R.id.tvMessages;
                TextView tvMessages = (TextView) CommonUtils.findChildViewById(R.id.tvMessages, hardWarningView);
                if (tvMessages == null) break missingId2;

                id2 = R.id.tvMissedCallsDesc;
                TextView tvMissedCallsDesc = (TextView) CommonUtils.findChildViewById(R.id.tvMissedCallsDesc, hardWarningView);
                if (tvMissedCallsDesc == null) break missingId2;

                id2 = R.id.tvMissedCallsTitle;
                TextView tvMissedCallsTitle = (TextView) CommonUtils.findChildViewById(R.id.tvMissedCallsTitle, hardWarningView);
                if (tvMissedCallsTitle == null) break missingId2;

                id2 = R.id.tvSocialDesc;
                TextView tvSocialDesc = (TextView) CommonUtils.findChildViewById(R.id.tvSocialDesc, hardWarningView);
                if (tvSocialDesc == null) break missingId2;

                id2 = R.id.tvSocialTitle;
                TextView tvSocialTitle = (TextView) CommonUtils.findChildViewById(R.id.tvSocialTitle, hardWarningView);
                if (tvSocialTitle == null) break missingId2;

                id2 = R.id.tvUnreadMessagesDesc;
                TextView tvUnreadMessagesDesc = (TextView) CommonUtils.findChildViewById(R.id.tvUnreadMessagesDesc, hardWarningView);
                if (tvUnreadMessagesDesc == null) break missingId2;

                id2 = R.id.tvUnreadMessagesTitle;
                TextView tvUnreadMessagesTitle = (TextView) CommonUtils.findChildViewById(R.id.tvUnreadMessagesTitle, hardWarningView);
                if (tvUnreadMessagesTitle == null) break missingId2;

                id2 = R.id.unreadMessagesContainer;
                LinearLayout unreadMessagesContainer = (LinearLayout) CommonUtils.findChildViewById(R.id.unreadMessagesContainer, hardWarningView);
                if (unreadMessagesContainer == null) break missingId2;

                id2 = R.id.unreadMessagesTextContainer;
                LinearLayout unreadMessagesTextContainer = (LinearLayout) CommonUtils.findChildViewById(R.id.unreadMessagesTextContainer, hardWarningView);
                if (unreadMessagesTextContainer == null) break missingId2;

                // Reached only when every hard-warning lookup above has succeeded, so a partly
                // built HardWarningBinding never exists; the argument order has to match
                // HardWarningBinding's constructor.
                HardWarningBinding hardWarning = new HardWarningBinding((ConstraintLayout) hardWarningView,
                        activityDivider, hardWarningActivitiesCard, hardWarningActivitiesDeleted,
                        lockMissedCalls, lockUnreadMessages, tvActivitiesMissed, tvCallRecords, tvDataWipedWarning, tvMessages,
                        tvMissedCallsDesc, tvSocialDesc, tvSocialTitle, tvUnreadMessagesDesc);

                // From here on, missing views are reported against the root layout again
                id = R.id.bririVelLoading;
                // A break out of missingId from inside missingId2 leaves both blocks at once,
                // skipping the hard-warning error and reporting id through root's resources.
                View loadingView = CommonUtils.findChildViewById(R.id.bririVelLoading, root);
                if (loadingView == null) break missingId;
                Column loadingState = Column.bind(loadingView);

                id = R.id.ivReactivationCountdown;
                // This lookup and the countdown label lookup below only have to succeed; a layout
                // lacking either makes inflate throw.
                ImageView ivReactivationCountdown = (ImageView) CommonUtils.findChildViewById(R.id.ivReactivationCountdown, root);
                if (ivReactivationCountdown == null) break missingId;

                id = R.id.reactivateButton;
                LinearLayout reactivateButton = (LinearLayout) CommonUtils.findChildViewById(R.id.reactivateButton, root);
                if (reactivateButton == null) break missingId;

                id = R.id.reactivationCountdownCard;
                LinearLayout reactivationCountdownCard = (LinearLayout) CommonUtils.findChildViewById(R.id.reactivationCountdownCard, root);
                if (reactivationCountdownCard == null) break missingId;

                id = R.id.toolBar;
                View toolBarView = CommonUtils.findChildViewById(R.id.toolBar, root);
                if (toolBarView == null) break missingId;
                AppContextHolder.bind(toolBarView);

                id = R.id.tvBririVelRevoked;
                TextView tvBririVelRevoked = (TextView) CommonUtils.findChildViewById(R.id.tvBririVelRevoked, root);
                if (tvBririVelRevoked == null) break missingId;

                id = R.id.tvBririVelTitle;
                TextView tvBririVelTitle = (TextView) CommonUtils.findChildViewById(R.id.tvBririVelTitle, root);
                if (tvBririVelTitle == null) break missingId;

                id = R.id.tvReactivate;
                TextView tvReactivate = (TextView) CommonUtils.findChildViewById(R.id.tvReactivate, root);
                if (tvReactivate == null) break missingId;

                id = R.id.tvReactivationCountdown;
                TextView tvReactivationCountdown = (TextView) CommonUtils.findChildViewById(R.id.tvReactivationCountdown, root);
                if (tvReactivationCountdown == null) break missingId;

                id = R.id.tvReactivationCountdownLabel;
                TextView tvReactivationCountdownLabel = (TextView) CommonUtils.findChildViewById(R.id.tvReactivationCountdownLabel, root);
                if (tvReactivationCountdownLabel == null) break missingId;

                // Arguments follow the constructor's parameter order: tvReactivationCountdown
                // becomes countdownText and tvReactivate becomes reactivateText.
                return new BririVelBinding((ConstraintLayout) root, benefitList,
                        hardWarning, loadingState, reactivateButton, reactivationCountdownCard,
                        tvBririVelRevoked, tvBririVelTitle, tvReactivate, tvReactivationCountdown);
            }

            // Reached only by a break out of missingId2, so id2 names the missing child, and its
            // name is resolved through the hard-warning view's resources.
            String missingId = hardWarningView.getResources().getResourceName(id2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached by any break out of missingId, including breaks from the nested block after the
        // hard-warning binding was built; getResourceName yields a package:type/entry string such
        // as <package>:id/bririVelContentScroll.
        String missingId = root.getResources().getResourceName(id);

        // Callers get a NullPointerException whose message carries the resource name, and no
        // binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
