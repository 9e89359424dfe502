/*
 * Shows one FAQ entry passed as the serializable extra "question"; without it, the layout is left
 * as inflated. The question, answer and button title are filled from the topic through getFaqText
 * with a fallback, and a chain of topic checks decides which parts are hidden. The button's
 * listener is first built with the topic, and only the common-question branch with WhatsApp
 * options replaces it.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callbacks.AnalyticsLogger;
import app.callbacks.MultiActionClickListener;
import app.callbacks.SafeLinkMovementMethod;
import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.UserInfo;
import com.ndroid.CoolButton;

public class FAQ extends TrackableActivity {
    public static final int DEFAULT_VALUE = 0;


    @Override
    public final void  onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_f_a_q);
        ToolbarHelper.setBackTitle(this, R.string.faq);
        TextView textView = (TextView)findViewById(R.id.faq_question);
        TextView textView2 = (TextView)findViewById(R.id.faq_answer);
        CoolButton coolButton = (CoolButton)findViewById(R.id.faq_button);
        FaqTopic faqTopic = (FaqTopic)getIntent().getSerializableExtra("question");
        if (faqTopic == null) {
            return;
        }
        // The question is set for every topic; the common and business branches hide it
        // afterwards.
        textView.setText(faqTopic.getFaqText("question", ""));
        textView2.setMovementMethod(SafeLinkMovementMethod.INSTANCE);
        // The default action for every topic. The branches below may hide the button or swap this
        // listener.
        coolButton.setOnClickListener(new MultiActionClickListener(14, this, faqTopic));
        if (faqTopic == FaqTopic.HOW_TO_RECEIVE_VERIFICATION_CODE_FROM_GOOGLE_OR_WHATSAPP) {
            UserInfo instance = UserInfo.instance;
            // Free-plan users get a different answer and an upgrade label, and the method returns
            // before the number-based text is set.
            if (instance.isFreePlan()) {
                textView2.setText(getString(R.string.faq_how_to_receive_verification_code_from_google_or_whatsapp_free_user_answer));
                coolButton.setText(getString(R.string.get_a_number_and_upgrade));
                return;
            }
            // The paid answer embeds the user's second number label.
            textView2.setText(getString(R.string.faq_how_to_receive_verification_code_from_google_or_whatsapp_answer, new Object[]{instance.getSecondNumberLabel()}));
            // Falls back to the default button title when the topic has none.
            coolButton.setText(faqTopic.getFaqText("button_title", AppContextHolder.instance.getContext().getString(R.string.faq_default_button_title)));
        } else if (faqTopic == FaqTopic.COMMON_QUESTIONS || faqTopic == FaqTopic.COMMON_QUESTIONS_TEXT_ONLY || faqTopic == FaqTopic.COMMON_QUESTIONS_CALL_ONLY) {
            textView.setVisibility(View.GONE);
            textView2.setText(faqTopic.getFaqText("answer", ""));
            // The learn-more button (a WhatsApp chat) appears only when the WhatsApp options are
            // on (remote config "show_whatsapp_options"); otherwise it is hidden.
            if (AnalyticsLogger.showWhatsappOptions) {
                coolButton.setVisibility(View.VISIBLE);
                coolButton.setText(R.string.learn_more);
                coolButton.setOnClickListener(new ViewClickDispatcher(this, 13));
                return;
            }
            coolButton.setVisibility(View.GONE);
        } else if (faqTopic == FaqTopic.BUSINESS_INFO_QUESTIONS) {
            textView.setVisibility(View.GONE);
            textView2.setText(faqTopic.getFaqText("answer", ""));
            coolButton.setVisibility(View.GONE);
        } else if (faqTopic == FaqTopic.TOLL_FREE_NUMBER_CAMPAIGN || faqTopic == FaqTopic.VANITY_NUMBER_CAMPAIGN || faqTopic == FaqTopic.VIRTUAL_RECEPTIONIST_CAMPAIGN || faqTopic == FaqTopic.TEAM_NUMBER_CAMPAIGN) {
            textView2.setText(faqTopic.getFaqText("answer", ""));
            coolButton.setVisibility(View.GONE);
        } else {
            textView2.setText(faqTopic.getFaqText("answer", ""));
            coolButton.setText(faqTopic.getFaqText("button_title", AppContextHolder.instance.getContext().getString(R.string.faq_default_button_title)));
        }
    }
}
