/*
 * Handles a choice in the close-account reason dialog. Each choice is first logged to analytics
 * under the current screen with the chosen label. Then the label is compared with the known option
 * strings to open a matching FAQ topic, open a technical issue input dialog or open the contact
 * screen. A label that matches none of them starts the subscription cancellation.
 */
package com.pelrenor.app.views;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.network.ServerSideApi;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.Navigator;

public final class CloseAccountReasonListener2 implements DialogInterface.OnClickListener {
    public final AccountManagement activity;
    /**
     * Labels shown in the dialog; which indexes this array, and every branch below compares
     * against options[which].
     */
    public final CharSequence[] options;
    public final String codeHelpOption;
    public final String cannotMakeCallsOption;
    public final String cannotReceiveCallsOption;
    public final String internationalCallsOption;
    public final String cannotSendTextOption;
    public final String cannotReceiveTextOption;
    public final String foreignNumberOption;
    public final String blockedOption;
    public final String technicalIssueOption;
    public final String contactUsOption;
    /**
     * Used only as the last argument of cancelSubscription in the fallback branch.
     */
    public final AccountManagement fallbackActivity;

    public CloseAccountReasonListener2(AccountManagement activity, CharSequence[] options, String codeHelpOption, String cannotMakeCallsOption, String cannotReceiveCallsOption, String internationalCallsOption, String cannotSendTextOption, String cannotReceiveTextOption, String foreignNumberOption, String blockedOption, String technicalIssueOption, String contactUsOption, AccountManagement fallbackActivity) {
        this.activity = activity;
        this.options = options;
        this.codeHelpOption = codeHelpOption;
        this.cannotMakeCallsOption = cannotMakeCallsOption;
        this.cannotReceiveCallsOption = cannotReceiveCallsOption;
        this.internationalCallsOption = internationalCallsOption;
        this.cannotSendTextOption = cannotSendTextOption;
        this.cannotReceiveTextOption = cannotReceiveTextOption;
        this.foreignNumberOption = foreignNumberOption;
        this.blockedOption = blockedOption;
        this.technicalIssueOption = technicalIssueOption;
        this.contactUsOption = contactUsOption;
        this.fallbackActivity = fallbackActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean cancelPending = AccountManagement.isCancelPending;
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        AnalyticsComponent screen = this.activity.getScreen();
        AnalyticsEvent event = AnalyticsEvent.closeAccount;
        // The cast needs each entry to be a String; any other CharSequence type throws
        // ClassCastException here, before anything is logged.
        String labels = (String) this.options[which];
        // Logging happens before branching, so every choice is recorded, including those that only
        // open an FAQ page.
        logger.logEventWithLabel(screen, event, labels);
        // Branches are tested in order with equals and the first match wins, so if two option
        // fields hold the same text, only the earlier branch can run.
        if (this.options[which].equals(this.codeHelpOption)) {
            Navigator.openFaq(this.activity, FaqTopic.HOW_TO_RECEIVE_VERIFICATION_CODE);
        } else if (this.options[which].equals(this.cannotMakeCallsOption)) {
            Navigator.openFaq(this.activity, FaqTopic.WHY_CANNOT_MAKE_CALLS);
        } else if (this.options[which].equals(this.cannotReceiveCallsOption)) {
            Navigator.openFaq(this.activity, FaqTopic.WHY_CANNOT_RECEIVE_CALLS);
        } else if (this.options[which].equals(this.internationalCallsOption)) {
            Navigator.openFaq(this.activity, FaqTopic.WHY_CANNOT_MAKE_INTERNATIONAL_CALLS);
        } else if (this.options[which].equals(this.cannotSendTextOption)) {
            Navigator.openFaq(this.activity, FaqTopic.WHY_CANT_I_SEND_TEXT);
        } else if (this.options[which].equals(this.cannotReceiveTextOption)) {
            Navigator.openFaq(this.activity, FaqTopic.WHY_CANT_I_RECEIVE_TEXT);
        } else if (this.options[which].equals(this.foreignNumberOption)) {
            Navigator.openFaq(this.activity, FaqTopic.WHY_WAS_MY_FOREIGN_NUMBER_APPLICATION_NOT_APPROVED);
        } else if (this.options[which].equals(this.blockedOption)) {
            Navigator.openFaq(this.activity, FaqTopic.HOW_TO_FIND_OUT_IF_SOMEONE_BLOCKED_ME);
        } else if (this.options[which].equals(this.technicalIssueOption)) {
            String title = this.activity.getString(R.string.technical_issues_other_title);
            String content = this.activity.getString(R.string.technical_issues_other_content);
            String submit = this.activity.getString(R.string.submit);
            String continueToCancel = this.activity.getString(R.string.continue_to_cancel);
            // Instead of cancelling at once, this asks the user to describe the issue, with Submit
            // and Continue to cancel buttons; the handler receives the activity and the reason
            // "technical_issue".
            AppDialogs.showInputDialog(this.activity, title, content, this.activity.getString(R.string.issue), 1, submit, continueToCancel, new MultiPurposeHandler(10, this.activity, "technical_issue"));
        } else if (this.options[which].equals(this.contactUsOption)) {
            // Opens the contact screen and does not start any cancellation.
            this.activity.startActivity(new Intent(this.activity, ContactUs.class));
        } else {
            // Any label that matches none of the ten option strings cancels with the same
            // "technical_issue" reason used by the input dialog.
            ServerSideApi.cancelSubscription(this.activity, "technical_issue", this.fallbackActivity);
        }
    }
}
