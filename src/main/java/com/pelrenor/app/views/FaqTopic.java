/*
 * Maps each help topic to the Android string resource holding its question, answer or button
 * title, and falls back to a caller-supplied text when no resource applies. getFaqText reads the
 * app Resources through AppContextHolder, picks a resource id by switching on the topic and then
 * on the requested type, and leaves the id at 0 when nothing matched. Only a non-zero id is looked
 * up. Twenty-three topics answer "question", "answer" and "button_title", and twelve of them share
 * one default button title. The last four topics return a single answer string whatever type is
 * asked for.
 */
package com.pelrenor.app.views;

import android.content.res.Resources;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;

/**
 * Declaration order fixes the order of values() and each constant's ordinal, so inserting a
 * constant shifts the ordinals of all later ones. Each of the 27 constants has its own case in
 * getFaqText.
 */
public enum FaqTopic {
    WHAT_IS_MY_NUMBER, HOW_TO_RECEIVE_VERIFICATION_CODE, HOW_TO_RECEIVE_VERIFICATION_CODE_FROM_GOOGLE_OR_WHATSAPP,
    CAN_CHANGE_SECOND_NUMBER, WHY_CANNOT_MAKE_CALLS, WHY_CANNOT_RECEIVE_CALLS, WHY_CANNOT_MAKE_INTERNATIONAL_CALLS,
    WHY_CANT_I_SEND_TEXT, WHY_CANT_I_RECEIVE_TEXT, WHY_WAS_MY_FOREIGN_NUMBER_APPLICATION_NOT_APPROVED,
    HOW_TO_FIND_OUT_IF_SOMEONE_BLOCKED_ME, CAN_HAVE_TWO_SECOND_NUMBERS,
    WHY_GET_BLOCKED_BY_CARRIER, CAN_CHANGE_TOLL_FREE_TO_LOCAL, HOW_TO_VERIFY_MY_TOLL_FREE_NUMBER,
    TOLL_FREE_NUMBER_CAMPAIGN, VANITY_NUMBER_CAMPAIGN, VIRTUAL_RECEPTIONIST_CAMPAIGN, TEAM_NUMBER_CAMPAIGN,
    CAN_IMPORT_FOREIGN_NUMBER, HOW_TO_REMOVE_ADS,
    WHY_IT_SHOWS_A_DIFFERENT_NUMBER, WHY_CALLS_SPAM_LIKELY, COMMON_QUESTIONS, COMMON_QUESTIONS_CALL_ONLY,
    COMMON_QUESTIONS_TEXT_ONLY, BUSINESS_INFO_QUESTIONS;

    /**
     * type must be exactly "question", "answer" or "button_title", matched case-sensitively. For a
     * topic that switches on type, any other value returns defaultText unchanged; for example,
     * WHAT_IS_MY_NUMBER with "Answer" finds no case and returns defaultText.
     */
    public final String getFaqText(final String type, final String defaultText) {
        // Resources are fetched before any matching, so AppContextHolder.instance must hold a
        // context even when the call ends up returning defaultText.
        final Resources r = AppContextHolder.instance.getContext().getResources();
        // 0 serves as the no-match marker, which works because Android never uses 0 as a valid
        // resource id.
        int stringId = 0;
        // The outer switch picks the topic. For the per-type topics an inner switch on type picks
        // one of three ids, and each inner switch leaves stringId at 0 for an unknown type.
        switch (this) {
            case WHAT_IS_MY_NUMBER:
                // Switching on a String calls hashCode on it, so a null type throws
                // NullPointerException for every topic except the four type-independent ones at
                // the end.
                switch (type) {
                    case "question":
                        stringId = R.string.faq_what_is_my_number_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_what_is_my_number_answer;
                        break;
                    // Here the button title has its own resource. Eleven topics work this way, and
                    // the rest of the per-type topics use faq_default_button_title.
                    case "button_title":
                        stringId = R.string.faq_what_is_my_number_button_title;
                        break;
                }
                break;
            // The two verification-code topics follow the same three-way pattern, each with its
            // own question, answer and button title.
            case HOW_TO_RECEIVE_VERIFICATION_CODE:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_how_to_receive_verification_code_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_how_to_receive_verification_code_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_how_to_receive_verification_code_button_title;
                        break;
                }
                break;
            case HOW_TO_RECEIVE_VERIFICATION_CODE_FROM_GOOGLE_OR_WHATSAPP:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_how_to_receive_verification_code_from_google_or_whatsapp_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_how_to_receive_verification_code_from_google_or_whatsapp_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_how_to_receive_verification_code_from_google_or_whatsapp_button_title;
                        break;
                }
                break;
            // CAN_CHANGE_SECOND_NUMBER is the last of the opening run of topics with a dedicated
            // button title. The run of shared titles starts with the next topic.
            case CAN_CHANGE_SECOND_NUMBER:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_can_change_second_number_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_can_change_second_number_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_can_change_second_number_button_title;
                        break;
                }
                break;
            // Example: WHY_CANNOT_MAKE_CALLS with "question" gives
            // faq_why_cannot_make_calls_question, and with "button_title" it gives the shared
            // default title. With "icon", stringId stays 0, so defaultText is returned.
            case WHY_CANNOT_MAKE_CALLS:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_why_cannot_make_calls_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_why_cannot_make_calls_answer;
                        break;
                    case "button_title":
                        // This is the shared default title. Twelve topics resolve "button_title"
                        // to this one resource, so editing it changes every one of their buttons.
                        stringId = R.string.faq_default_button_title;
                        break;
                }
                break;
            case WHY_CANNOT_RECEIVE_CALLS:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_why_cannot_receive_calls_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_why_cannot_receive_calls_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_default_button_title;
                        break;
                }
                break;
            case WHY_CANNOT_MAKE_INTERNATIONAL_CALLS:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_why_cannot_make_international_calls_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_why_cannot_make_international_calls_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_default_button_title;
                        break;
                }
                break;
            case WHY_CANT_I_SEND_TEXT:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_why_cant_i_send_text_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_why_cant_i_send_text_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_default_button_title;
                        break;
                }
                break;
            case WHY_CANT_I_RECEIVE_TEXT:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_why_cant_i_receive_text_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_why_cant_i_receive_text_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_default_button_title;
                        break;
                }
                break;
            case WHY_WAS_MY_FOREIGN_NUMBER_APPLICATION_NOT_APPROVED:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_why_was_my_foreign_number_application_not_approved_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_why_was_my_foreign_number_application_not_approved_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_default_button_title;
                        break;
                }
                break;
            // Unlike the six topics just above, this one names its own button title resource.
            case HOW_TO_FIND_OUT_IF_SOMEONE_BLOCKED_ME:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_how_to_find_out_if_someone_blocked_me_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_how_to_find_out_if_someone_blocked_me_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_how_to_find_out_if_someone_blocked_me_button_title;
                        break;
                }
                break;
            // The answer id here is faq_can_have_multiple_second_numbers_answer, which does not
            // follow the question's name pattern, and the button uses faq_add_more_numbers.
            // Renaming either resource means editing this case.
            case CAN_HAVE_TWO_SECOND_NUMBERS:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_can_have_two_second_numbers_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_can_have_multiple_second_numbers_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_add_more_numbers;
                        break;
                }
                break;
            // The carrier-blocking topic keeps a dedicated button title, like the topic before it.
            case WHY_GET_BLOCKED_BY_CARRIER:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_why_get_blocked_by_carrier_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_why_get_blocked_by_carrier_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_why_get_blocked_by_carrier_button_title;
                        break;
                }
                break;
            // The two toll-free topics come next. This one uses the shared button title, while
            // HOW_TO_VERIFY_MY_TOLL_FREE_NUMBER has its own.
            case CAN_CHANGE_TOLL_FREE_TO_LOCAL:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_can_change_toll_free_to_local_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_can_change_toll_free_to_local_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_default_button_title;
                        break;
                }
                break;
            case HOW_TO_VERIFY_MY_TOLL_FREE_NUMBER:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_how_to_verify_my_toll_free_number_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_how_to_verify_my_toll_free_number_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_how_to_verify_my_toll_free_number_button_title;
                        break;
                }
                break;
            // All four campaign topics take the shared button title. Their case order here differs
            // from the declaration order, which has no effect on the result because each case is
            // matched by constant.
            case TOLL_FREE_NUMBER_CAMPAIGN:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_toll_free_number_campaign_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_toll_free_number_campaign_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_default_button_title;
                        break;
                }
                break;
            case VANITY_NUMBER_CAMPAIGN:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_vanity_number_campaign_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_vanity_number_campaign_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_default_button_title;
                        break;
                }
                break;
            case TEAM_NUMBER_CAMPAIGN:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_team_number_campaign_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_team_number_campaign_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_default_button_title;
                        break;
                }
                break;
            case VIRTUAL_RECEPTIONIST_CAMPAIGN:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_virtual_receptionist_campaign_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_virtual_receptionist_campaign_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_default_button_title;
                        break;
                }
                break;
            // CAN_IMPORT_FOREIGN_NUMBER is the twelfth and last topic that uses the shared button
            // title.
            case CAN_IMPORT_FOREIGN_NUMBER:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_can_import_foreign_number_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_can_import_foreign_number_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_default_button_title;
                        break;
                }
                break;
            // HOW_TO_REMOVE_ADS and the two topics after it each have their own button title
            // resource.
            case HOW_TO_REMOVE_ADS:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_how_to_remove_ads_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_how_to_remove_ads_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_how_to_remove_ads_button_title;
                        break;
                }
                break;
            case WHY_IT_SHOWS_A_DIFFERENT_NUMBER:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_why_it_shows_a_different_number_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_why_it_shows_a_different_number_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_why_it_shows_a_different_number_button_title;
                        break;
                }
                break;
            case WHY_CALLS_SPAM_LIKELY:
                switch (type) {
                    case "question":
                        stringId = R.string.faq_why_calls_spam_likely_question;
                        break;
                    case "answer":
                        stringId = R.string.faq_why_calls_spam_likely_answer;
                        break;
                    case "button_title":
                        stringId = R.string.faq_why_calls_spam_likely_button_title;
                        break;
                }
                break;
            // The last four topics skip the inner switch. Whatever type is passed, including null
            // or "question", they return their answer string and never defaultText.
            case COMMON_QUESTIONS:
                // Example: COMMON_QUESTIONS.getFaqText("button_title", "x") returns the text of
                // faq_common_questions_answer, not "x".
                stringId = R.string.faq_common_questions_answer;
                break;
            // The call-only and text-only variants are separate topics rather than type values, so
            // callers choose them by constant.
            case COMMON_QUESTIONS_CALL_ONLY:
                stringId = R.string.faq_common_questions_call_only_answer;
                break;
            case COMMON_QUESTIONS_TEXT_ONLY:
                stringId = R.string.faq_common_questions_text_only_answer;
                break;
            case BUSINESS_INFO_QUESTIONS:
                stringId = R.string.faq_business_info_questions_answer;
                break;
        }
        // defaultText is returned as given, so a null default yields null when nothing matched.
        String text = defaultText;
        if (stringId != 0) {
            // A matched id always wins over defaultText, even when the resource's text is empty.
            text = r.getString(stringId);
        }
        return text;
    }
}
