/*
 * Handles a pick in the close-account reason dialog. It logs the picked label, then compares the
 * picked text with the five reason strings it was built with, and either cancels the subscription
 * through ServerSideApi or opens a follow-up dialog. Because the match is by string equality, each
 * option string must be the same text that appears in choices. The technical-issue and better-app
 * branches build a second item list under a custom title and pass it to another listener, and the
 * other-reason branch opens a text input dialog. Static flags on AccountManagement carry state
 * from one of these dialogs to the next.
 */
package com.pelrenor.app.views;

import android.content.DialogInterface;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.DialogClickHandler;
import app.rating.DispatchRunnable;

import java.util.ArrayList;
import java.util.Arrays;

public final class CloseAccountReasonListener implements DialogInterface.OnClickListener {
    public final AccountManagement screen;
    public final CharSequence[] choices;
    public final String notEnoughUsageOption;
    public final AccountManagement manager;
    public final String technicalIssueOption;
    public final String supportOption;
    public final String betterAppOption;
    public final String otherReasonOption;

    public CloseAccountReasonListener(AccountManagement screen, CharSequence[] choices, String notEnoughUsageOption, AccountManagement manager, String technicalIssueOption, String supportOption, String betterAppOption, String otherReasonOption) {
        this.screen = screen;
        this.choices = choices;
        this.notEnoughUsageOption = notEnoughUsageOption;
        this.manager = manager;
        this.technicalIssueOption = technicalIssueOption;
        this.supportOption = supportOption;
        this.betterAppOption = betterAppOption;
        this.otherReasonOption = otherReasonOption;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The cast needs each choice to be a String, and any other CharSequence throws
        // ClassCastException here.
        AnalyticsLogger.getInstance().logEventWithLabel(screen.getScreen(), AnalyticsEvent.closeAccount, (String) choices[which]);
        if (choices[which].equals(this.notEnoughUsageOption)) {
            // This is a static field, so the flag stays set on AccountManagement after this
            // listener and its dialog are gone.
            AccountManagement.isCancelPending = true;
            // With an add-on verification code, the user first sees a two-button dialog that runs
            // either AccountManagementTask with 2 or DispatchRunnable with 21. Without one, the
            // cancel request is sent at once with the reason not_enough_usage.
            if (UserInfo.hasAddonVerificationCode()) {
                AppDialogs.showTwoButtonDialog(this.screen, this.screen.getString(R.string.not_using_service_enough), this.screen.getString(R.string.not_using_service_enough_msg), this.screen.getString(R.string.not_using_service_enough_confirm), this.screen.getString(R.string.close_account), new AccountManagementTask(this.screen, 2), new DispatchRunnable(21, this.screen, this.manager));
            } else {
                ServerSideApi.cancelSubscription(this.screen, "not_enough_usage", this.manager);
            }
        } else if (this.choices[which].equals(this.technicalIssueOption)) {
            // The reason is stored on the screen, so later steps of this flow can read which path
            // was taken.
            this.screen.pendingRequest = "technical_issue";
            String cannotReceiveVC = this.screen.getString(R.string.technical_issues_cannot_receive_verification_code);
            String cannotMakeCalls = this.screen.getString(R.string.technical_issues_cannot_make_calls);
            String cannotReceiveCalls = this.screen.getString(R.string.technical_issues_cannot_receive_calls);
            String cannotMakeInternationCalls = this.screen.getString(R.string.technical_issues_cannot_make_international_calls);
            String cannotSendTexts = this.screen.getString(R.string.technical_issues_cannot_send_out_texts);
            String cannotReceiveTexts = this.screen.getString(R.string.technical_issues_cannot_receive_texts);
            String foreignNumberNotApproved = this.screen.getString(R.string.technical_issues_foreign_number_not_approved);
            String someOneBlockedMe = this.screen.getString(R.string.technical_issues_someone_blocked_me);
            String other = this.screen.getString(R.string.other);
            String contactUsToSolveIssue = this.screen.getString(R.string.contact_us_to_solve_the_issue);
            String scheduleLarger = this.screen.getString(R.string.continue_to_cancel);
            // These are the ten base items in display order. Their positions are the which values
            // that the follow-up listener receives.
            ArrayList<CharSequence> collection = new ArrayList<>(Arrays.asList(cannotReceiveVC, cannotMakeCalls, cannotReceiveCalls, cannotMakeInternationCalls, cannotSendTexts, cannotReceiveTexts, foreignNumberNotApproved, someOneBlockedMe, other, contactUsToSolveIssue));
            // The option to continue cancelling is only offered from the second time on
            if (AccountManagement.pendingFlag) {
                collection.add(scheduleLarger);
            } else {
                // The flag is static, so it lasts across listener instances. The first visit sets
                // it and adds nothing, and each later visit in the same process gets the continue
                // item as the eleventh entry.
                AccountManagement.pendingFlag = true;
            }
            // An empty array argument makes toArray allocate a CharSequence[] of exactly the
            // list's size.
            CharSequence[] items = collection.toArray(new CharSequence[0]);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.screen);
            String dialogTitle = this.screen.getString(R.string.technical_issues_title);
            TextView titleSpec = new TextView(this.screen);
            titleSpec.setText(dialogTitle);
            titleSpec.setPadding(10, 40, 10, 0);
            titleSpec.setGravity(17);
            titleSpec.setTextColor(-7829368);
            titleSpec.setTextSize(16.0f);
            builder.setCustomTitle(titleSpec);
            // The follow-up listener gets this exact items array, which includes the continue item
            // when it was added, together with each base option string.
            builder.setItems(items, new CloseAccountReasonListener2(this.screen, items, cannotReceiveVC, cannotMakeCalls, cannotReceiveCalls, cannotMakeInternationCalls, cannotSendTexts, cannotReceiveTexts, foreignNumberNotApproved, someOneBlockedMe, other, contactUsToSolveIssue, this.screen));
            builder.show();
        } else if (this.choices[which].equals(this.supportOption)) {
            // No dialog is built here. The screen's own method shows the next options.
            this.screen.showCostRelatedOptions();
        } else if (this.choices[which].equals(this.betterAppOption)) {
            // The flag is set on the screen before the four-item follow-up list opens.
            this.screen.showContinueOption = true;
            String cheaperPlan = this.screen.getString(R.string.found_better_app_cheaper_plan);
            String moreFeatures = this.screen.getString(R.string.found_better_app_more_features);
            String betterExperience = this.screen.getString(R.string.found_better_app_better_experience);
            String other2 = this.screen.getString(R.string.other);
            CharSequence[] items2 = new ArrayList<>(Arrays.asList(cheaperPlan, moreFeatures, betterExperience, other2)).toArray(new CharSequence[0]);
            androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(this.screen);
            String dialogTitle2 = this.screen.getString(R.string.found_better_app_title);
            TextView titleSpec2 = new TextView(this.screen);
            titleSpec2.setText(dialogTitle2);
            titleSpec2.setPadding(10, 40, 10, 0);
            titleSpec2.setGravity(17);
            titleSpec2.setTextColor(-7829368);
            titleSpec2.setTextSize(16.0f);
            builder2.setCustomTitle(titleSpec2);
            // DialogClickHandler gets the items, the first three option strings and the value 1.
            // The Other string is not passed to it.
            builder2.setItems(items2, new DialogClickHandler(this.screen, items2, cheaperPlan, moreFeatures, betterExperience, 1));
            builder2.show();
        } else if (this.choices[which].equals(this.otherReasonOption)) {
            // The screen keeps other_reason as the reason until the input dialog's handler acts on
            // it.
            this.screen.pendingRequest = "other_reason";
            String dialogTitle3 = this.screen.getString(R.string.found_better_app_other_title);
            String positiveButtonTitle = this.screen.getString(R.string.next_step);
            String negativeButtonTitle = this.screen.getString(R.string.no);
            // This opens an input dialog with an empty preset text and the feedback string.
            // MultiPurposeHandler, built with 10 and tagged other_reason, receives the result.
            AppDialogs.showInputDialog(this.screen, dialogTitle3, "", this.screen.getString(R.string.feedback), 1, positiveButtonTitle, negativeButtonTitle, new MultiPurposeHandler(10, this.screen, "other_reason"));
        } else {
            // A choice that equals none of the five strings cancels at once with an empty reason.
            ServerSideApi.cancelSubscription(this.screen, "", this.manager);
        }
    }
}
