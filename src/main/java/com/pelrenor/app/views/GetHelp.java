package com.pelrenor.app.views;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrenor.app.R;

import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;

/**
 * Help page (Settings > Get help): contact us, other questions, and the common FAQ entries. Entry
 * i is handled by GetHelpClickListener kind i.
 */
public class GetHelp extends TrackableActivity {
    public static final int DEFAULT_VALUE = 0;

    /** The FAQ entry of each kind; kinds 0 (contact us) and 3 (other questions) open screens. */
    public static final FaqTopic[] TOPICS = {
            null, FaqTopic.WHY_CALLS_SPAM_LIKELY, FaqTopic.CAN_CHANGE_SECOND_NUMBER, null,
            FaqTopic.CAN_CHANGE_TOLL_FREE_TO_LOCAL, FaqTopic.HOW_TO_VERIFY_MY_TOLL_FREE_NUMBER,
            FaqTopic.WHY_GET_BLOCKED_BY_CARRIER, FaqTopic.CAN_IMPORT_FOREIGN_NUMBER,
            FaqTopic.CAN_HAVE_TWO_SECOND_NUMBERS, FaqTopic.HOW_TO_RECEIVE_VERIFICATION_CODE,
            FaqTopic.HOW_TO_REMOVE_ADS, FaqTopic.WHY_CANNOT_MAKE_CALLS, FaqTopic.WHAT_IS_MY_NUMBER,
            FaqTopic.WHY_CANNOT_RECEIVE_CALLS, FaqTopic.WHY_CANNOT_MAKE_INTERNATIONAL_CALLS,
            FaqTopic.HOW_TO_FIND_OUT_IF_SOMEONE_BLOCKED_ME,
            FaqTopic.HOW_TO_RECEIVE_VERIFICATION_CODE_FROM_GOOGLE_OR_WHATSAPP, FaqTopic.WHY_CANT_I_SEND_TEXT,
            FaqTopic.WHY_CANT_I_RECEIVE_TEXT, FaqTopic.WHY_WAS_MY_FOREIGN_NUMBER_APPLICATION_NOT_APPROVED,
            FaqTopic.WHY_IT_SHOWS_A_DIFFERENT_NUMBER};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_help);
        ToolbarHelper.setBackTitle(this, R.string.get_help_title);
        LinearLayout items = findViewById(R.id.get_help_items);
        for (int kind = 0; kind < TOPICS.length; kind++) {
            TextView row = new TextView(this);
            String text;
            if (kind == 0) {
                text = getString(R.string.get_help_contact);
            } else if (kind == 3) {
                text = getString(R.string.other_questions);
            } else {
                text = TOPICS[kind].getFaqText("question", TOPICS[kind].name());
            }
            row.setText(text);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new GetHelpClickListener(this, kind));
            items.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void openHelpItem(FaqTopic topic) {
        Navigator.openFaq(this, topic);
    }
}
