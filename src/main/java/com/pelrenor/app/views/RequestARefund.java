package com.pelrenor.app.views;

import android.os.Bundle;

import com.pelrenor.app.R;

/**
 * Refund request (from OtherQuestions): the user picks a reason (ViewClickDispatcher kind 22),
 * then enters details and an e-mail (DialogChoiceListener, MultiPurposeHandler 16/15), and the
 * request is sent once (the "has_submitted_refund_request" flag).
 */
public class RequestARefund extends TrackableActivity {
    public static int initialValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_a_refund);
        findViewById(R.id.request_a_refund_choose_reason).setOnClickListener(new ViewClickDispatcher(this, 22));
    }
}
