package com.pelrenor.app.views;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrenor.app.R;

import app.callbacks.AppUtils;
import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;

/**
 * Useful tips screen: one row per tip. Row i is handled by UsefulTipsNewClickListener kind i; the
 * FAQ rows open their FAQ entry, the add-on row opens the verification-code add-on purchase and the
 * last row opens the daily check-in.
 */
public class UsefulTipsNew extends TrackableActivity {

    /** The FAQ entry shown by each row; null rows open screens of their own. */
    public static final FaqTopic[] TOPICS = {
            FaqTopic.COMMON_QUESTIONS, FaqTopic.WHY_CANNOT_MAKE_CALLS, FaqTopic.WHY_CANT_I_SEND_TEXT, null,
            FaqTopic.WHY_CANNOT_RECEIVE_CALLS, FaqTopic.CAN_CHANGE_SECOND_NUMBER, FaqTopic.WHAT_IS_MY_NUMBER, null};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_help);
        ToolbarHelper.setBackTitle(this, R.string.useful_tips_title);
        addRows(findViewById(R.id.get_help_items));
    }

    public void addRows(LinearLayout items) {
        for (int kind = 0; kind < TOPICS.length; kind++) {
            addRow(items, rowText(TOPICS[kind], kind == 3, kind == 7), new UsefulTipsNewClickListener(this, kind));
        }
    }

    /** A FAQ row shows its question; the add-on and check-in rows have texts of their own. */
    public String rowText(FaqTopic topic, boolean addOn, boolean checkIn) {
        if (addOn) {
            return getString(R.string.useful_tips_verification_code);
        }
        if (checkIn) {
            return getString(R.string.daily_check_in_title);
        }
        return topic.getFaqText("question", topic.name());
    }

    public void addRow(LinearLayout items, String text, View.OnClickListener listener) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(listener);
        items.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void clickOnTips(View view) {
        Navigator.openFaq(this, FaqTopic.COMMON_QUESTIONS);
    }

    public void clickOnMakeCall(View view) {
        Navigator.openFaq(this, FaqTopic.WHY_CANNOT_MAKE_CALLS);
    }

    public void clickOnText(View view) {
        Navigator.openFaq(this, FaqTopic.WHY_CANT_I_SEND_TEXT);
    }

    public void clickAddOnVerificationCode(View view) {
        // Stops a double tap from opening the purchase twice.
        AppUtils.disableForSecond(view);
        Navigator.openAddOnVerificationCodePurchase(this);
    }

    public void clickOnReceiveCall(View view) {
        Navigator.openFaq(this, FaqTopic.WHY_CANNOT_RECEIVE_CALLS);
    }

    public void clickOnChangeNumber(View view) {
        Navigator.openFaq(this, FaqTopic.CAN_CHANGE_SECOND_NUMBER);
    }

    public void clickWhatIsMyNumber(View view) {
        Navigator.openFaq(this, FaqTopic.WHAT_IS_MY_NUMBER);
    }

    public void clickOnDailyCheckIn(View view) {
        AppUtils.disableForSecond(view);
        Navigator.openCheckIn(this, "useful_tips");
    }
}
