package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;

import app.callbacks.AppDialogs;
import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TrackableActivity;

/**
 * The settings row's referral page: the current rewards (ActionConsumer kind 5, once the settings
 * are loaded), their exchange for credits (MultiPurposeHandler kind 14, after which
 * MultiActionCallback kind 6 loads the rewards again) and the way into ReferralProgram.
 */
public class ReferralProgramEntry extends TrackableActivity {
    /** The screen's initial state value. */
    public static final int initialValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_program_entry);
        ToolbarHelper.setBackTitle(this, R.string.referral_program_toolbar_title);
        UserInfo.fetchUserSettings(new ActionConsumer(this, 5));
        findViewById(R.id.referral_program_exchange).setOnClickListener(v -> AppDialogs.showInputDialog(this,
                getString(R.string.referral_exchange_title), "", getString(R.string.referral_exchange_amount), 1,
                getString(R.string.referral_exchange), getString(R.string.cancel),
                new MultiPurposeHandler(14, this, new MultiActionCallback(this, 6))));
        findViewById(R.id.referral_program_open).setOnClickListener(v -> startActivity(new Intent(this, ReferralProgram.class)));
    }
}
