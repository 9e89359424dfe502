/*
 * Click listener for the GetHelp screen, where each clickable row gets its own instance with a
 * fixed kind that onClick switches on. Kind 0 opens ContactUs, and kind 3 logs a navigation event
 * and then opens OtherQuestions. Every other value calls GetHelp.openHelpItem with one fixed
 * FaqTopic, so the link between a row and the topic it shows exists only in these case numbers.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;

public final class GetHelpClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor. Values 0 through 19 each have their own case; 20 and any other
     * value fall to the default topic.
     */
    public final int kind;
    /**
     * Used as the Intent context and as the activity that starts screens or opens help items.
     */
    public final GetHelp help;

    public GetHelpClickListener(GetHelp help, int kind) {
        this.kind = kind;
        this.help = help;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        GetHelp help = this.help;
        switch(kind) {
            case 0: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                // The clicked view goes to AppUtils.disableForSecond before ContactUs is started.
                AppUtils.disableForSecond(v);
                help.startActivity(new Intent(help, ContactUs.class));
                return;
            }
            case 1: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                // Cases 1, 2 and 4 to 19 each pass one constant topic, so changing which row shows
                // which topic means changing the kind its caller passes, not this code.
                help.openHelpItem(FaqTopic.WHY_CALLS_SPAM_LIKELY);
                return;
            }
            case 2: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.CAN_CHANGE_SECOND_NUMBER);
                return;
            }
            case 3: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                // Only this branch logs analytics before it navigates; the FAQ branches log
                // nothing here.
                Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToOtherQuestionsPage);
                help.startActivity(new Intent(help, OtherQuestions.class));
                return;
            }
            case 4: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.CAN_CHANGE_TOLL_FREE_TO_LOCAL);
                return;
            }
            case 5: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.HOW_TO_VERIFY_MY_TOLL_FREE_NUMBER);
                return;
            }
            case 6: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.WHY_GET_BLOCKED_BY_CARRIER);
                return;
            }
            case 7: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.CAN_IMPORT_FOREIGN_NUMBER);
                return;
            }
            case 8: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.CAN_HAVE_TWO_SECOND_NUMBERS);
                return;
            }
            case 9: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.HOW_TO_RECEIVE_VERIFICATION_CODE);
                return;
            }
            case 10: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.HOW_TO_REMOVE_ADS);
                return;
            }
            case 11: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.WHY_CANNOT_MAKE_CALLS);
                return;
            }
            case 12: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.WHAT_IS_MY_NUMBER);
                return;
            }
            case 13: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.WHY_CANNOT_RECEIVE_CALLS);
                return;
            }
            case 14: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.WHY_CANNOT_MAKE_INTERNATIONAL_CALLS);
                return;
            }
            case 15: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.HOW_TO_FIND_OUT_IF_SOMEONE_BLOCKED_ME);
                return;
            }
            case 16: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.HOW_TO_RECEIVE_VERIFICATION_CODE_FROM_GOOGLE_OR_WHATSAPP);
                return;
            }
            case 17: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.WHY_CANT_I_SEND_TEXT);
                return;
            }
            case 18: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.WHY_CANT_I_RECEIVE_TEXT);
                return;
            }
            case 19: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.WHY_WAS_MY_FOREIGN_NUMBER_APPLICATION_NOT_APPROVED);
                return;
            }
            // Reached for kind 20 and for any value not listed above, including negatives. Such
            // values show this topic instead of throwing.
            default: {
                int defaultValue = GetHelp.DEFAULT_VALUE;
                help.openHelpItem(FaqTopic.WHY_IT_SHOWS_A_DIFFERENT_NUMBER);
                return;
            }
        }
    }
}
