/*
 * Referral program intro with a join button; ReferralProgramDraftMessage reopens it with
 * send_message true to come back here and close it.
 */
package com.pelrenor.app.views;

import android.os.Bundle;

import app.callbacks.ToolbarHelper;
import com.pelrenor.app.R;
import com.ndroid.CoolButton;

public class ReferralProgram extends TrackableActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_program);
        // finish() does not stop onCreate, so the toolbar and button are still set up.
        if (getIntent().getBooleanExtra("send_message", false)) {
            finish();
        }
        ToolbarHelper.setBackTitle(this, R.string.referral_program_toolbar_title);
        CoolButton button = (CoolButton) this.findViewById(R.id.referral_program_join_the_program);
        button.setOnClickListener(new ViewClickDispatcher(this, 19));
    }
}
