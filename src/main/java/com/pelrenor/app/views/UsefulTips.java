package com.pelrenor.app.views;

import android.widget.LinearLayout;

/**
 * The earlier useful tips screen: the same tips as UsefulTipsNew without the general tips and
 * daily check-in rows. Row i is handled by UsefulTipsClickListener kind i.
 */
public class UsefulTips extends UsefulTipsNew {

    /** The FAQ entry shown by each row; the null row is the verification-code add-on. */
    public static final FaqTopic[] TIPS = {
            FaqTopic.WHY_CANNOT_MAKE_CALLS, FaqTopic.WHY_CANT_I_SEND_TEXT, null,
            FaqTopic.WHY_CANNOT_RECEIVE_CALLS, FaqTopic.CAN_CHANGE_SECOND_NUMBER, FaqTopic.WHAT_IS_MY_NUMBER};

    @Override
    public void addRows(LinearLayout items) {
        for (int kind = 0; kind < TIPS.length; kind++) {
            addRow(items, rowText(TIPS[kind], kind == 2, false), new UsefulTipsClickListener(this, kind));
        }
    }
}
